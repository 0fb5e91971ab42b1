/*
 * Shows one help entry. The base title bar is made visible and titled, then the "id" extra is
 * posted to getProblemDetail on the io scheduler. Back on the main thread, the body is parsed as
 * JSON and its title and content fill the two TextViews. Errors are only logged, and the views
 * then keep what the layout gave them.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.StatusBarUtils;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One question of the help list (extra "id"): its title and answer.
 */
public class ProblemDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("问题详情");
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        // A missing "id" extra gives null, which HttpRequest.post leaves out of the form, so the
        // request goes with no id field.
        HttpRequest.getHttpInstance().getProblemDetail(getIntent().getStringExtra("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getProblemDetail", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body, so it can be read only once; a body that
                            // is not JSON throws here and lands in the catch.
                            JSONObject json = new JSONObject(responseBody.string());
                            // Only code 200 updates the views. Any other code, or a missing one
                            // (optInt returns 0), leaves them unchanged. A missing data object
                            // makes getJSONObject throw, and the catch swallows that.
                            if (json.optInt("code") == 200) {
                                JSONObject data = json.getJSONObject("data");
                                tvTitle.setText(data.optString("title"));
                                tvContent.setText(data.optString("content"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
