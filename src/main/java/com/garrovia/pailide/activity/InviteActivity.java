/*
 * Invite screen. On creation it fetches the share info for the saved token and keeps its image
 * URL. The title-bar action and three of the four click targets all share through ShareUtils with
 * the same argument. The face-to-face entry opens FaceToFaceActivity and passes the stored image
 * URL as the extra "img". Until getShare succeeds, that extra still carries the field's initial
 * value.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.ShareBean;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.ShareUtils;
import com.garrovia.pailide.utils.StatusBarUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.tv_invite)
    public TextView tv_invite;
    @BindView(R.id.ll_face)
    public LinearLayout ll_face;
    @BindView(R.id.ll_friend)
    public LinearLayout ll_friend;
    @BindView(R.id.tv_yaoqing)
    public TextView tv_yaoqing;
    public ImageView er_img;

    /**
     * Changed only by a getShare reply whose code is 200.
     */
    public String imgUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(InviteActivity.this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("邀请好友");
        mTvBaseTitleRight.setVisibility(View.VISIBLE);
        mTvBaseTitleRight.setText("分享");
        getShare();
        mTvBaseTitleRight.setOnClickListener((v) -> {
            ShareUtils.share(InviteActivity.this, 1);
        });
    }

    /**
     * Works on the io scheduler and delivers on the main thread. Only a reply with code 200
     * updates imgUrl. Errors are only logged, so the previous value is kept.
     */
    private void getShare() {
        String token = (String) SPUtils.get(InviteActivity.this, "user_token", "");

        HttpRequest.getHttpInstance().getShare(token)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ShareBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getShare", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Result<ShareBean> result) {
                        if (result.getCode() == 200) {
                            ShareBean data = result.getData();
                            imgUrl = data.getImage();
                        }
                    }
                });

    }


    @OnClick({R.id.tv_invite, R.id.ll_face, R.id.ll_friend, R.id.tv_yaoqing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite:
                ShareUtils.share(InviteActivity.this, 1);
                break;
            case R.id.tv_yaoqing:
                ShareUtils.share(InviteActivity.this, 1);
                break;
            case R.id.ll_face:
                Intent intent = new Intent(InviteActivity.this, FaceToFaceActivity.class);
                intent.putExtra("img", imgUrl);
                startActivity(intent);
                break;
            case R.id.ll_friend:
                ShareUtils.share(InviteActivity.this, 1);
                break;
        }
    }
}
