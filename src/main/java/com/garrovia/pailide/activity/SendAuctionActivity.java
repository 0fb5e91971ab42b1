/*
 * Screen that collects the terms for consigning an item to auction and posts them to the server:
 * start and end times, start and cap prices, bond and red-packet percentages, and the auction
 * type. On creation it derives the price ceilings from the "retail" extra and starts setUpDate,
 * which fetches the allowed percentage ranges. It also attaches text watchers that clamp the two
 * prices and keep the bond and red-packet amount previews in step with the start price. The submit
 * button calls identityEdit, which cannot pass until setUpDate has succeeded, and only then calls
 * sendAuction. The type dialog and the time pickers write into views and fields that sendAuction
 * later reads.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.SetUpBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.DateUtils;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendAuctionActivity extends BaseActivity {

    /**
     * Bounds for both time pickers. startDate is the moment onCreate ran and endDate is a fixed
     * far date, so neither picker offers a time earlier than the screen's opening.
     */
    public Calendar startDate, endDate;

    /**
     * Gives every derived amount exactly two decimals, e.g. 2.5 becomes "2.50" and 20 becomes
     * "20.00".
     */
    public DecimalFormat format = new DecimalFormat("0.00");
    @BindView(R.id.tv_start_time)
    public TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    public TextView mTvEndTime;
    @BindView(R.id.et_qpj)
    public EditText mEtQpj;
    @BindView(R.id.et_fdj)
    public EditText mEtFdj;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_scj)
    public TextView mTvScj;
    @BindView(R.id.tv_red)
    public TextView mTvRed;
    @BindView(R.id.et_bzj_b)
    public EditText mSetBzj;
    @BindView(R.id.et_red_b)
    public EditText mSetRedb;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;

    /**
     * mToken is read from shared preferences under "user_token" and sent with both requests; mId
     * comes from the "id" intent extra and identifies the item being consigned.
     */
    public String mToken, mId;
    /**
     * Ceilings for the start and cap price fields. They are set only when a "retail" extra is
     * present, and the price watchers parse them on every edit.
     */
    public String lowestPrice, highestPrice;
    /**
     * Last red-packet amount computed by the red percentage watcher.
     */
    public String scaled = "";

    /**
     * Auction type sent with the request: 0 for 增价拍 and 1 for 减价拍. onCreate sets 0 and showDialog
     * switches it.
     */
    public int mSendType;

    /**
     * Filled only by a successful setUpDate response. Until then they stay "", and identityEdit
     * does not allow submitting.
     */
    public String bondMax = "", bondMin = "", redMax = "", redMin = "";

    /**
     * Whole parsed setup response. The range strings below are copied out of it.
     */
    public SetUpBean setUpBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_auction);
        ButterKnife.bind(this);

        // 设置状态栏字色
        StatusBarUtils.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("寄拍商品");

        mId = getIntent().getStringExtra("id");
        if (getIntent().getStringExtra("retail") != null) {
            String retail = getIntent().getStringExtra("retail");
            // Example: retail "100" gives lowestPrice "150.00" (×1.5) and highestPrice "225.00"
            // (×2.25). The retail text itself is shown unchanged in mTvScj.
            float price = Float.parseFloat(retail);
            lowestPrice = format.format(price * 1.5);
            highestPrice = format.format(price * 2.25);
            mTvScj.setText(retail);
        }
        mTvType.setText("增价拍");
        mSendType = 0;
        // The red preview starts at zero. The bond preview is left as the layout has it until a
        // watcher writes to it.
        mTvRed.setText("0.00");
        mToken = (String) SPUtils.get(this, "user_token", "");

        // Runs asynchronously, so the percentage ranges and hints arrive some time after the
        // screen is shown.
        setUpDate();

        //起始时间 ： 当前时间
        startDate = Calendar.getInstance();
        //截止时间：2050年3月28日 00:00:00
        endDate = Calendar.getInstance();
        // Month argument 2 means March because Calendar months start at 0. Hour, minute and second
        // are set to 0, but the millisecond field keeps the value from getInstance.
        endDate.set(2050, 2, 28, 0, 0, 0);

        // 只允许输入两位小数
        mEtQpj.setFilters(new InputFilter[]{inputFilter});
        // Both price fields share the one two-decimal filter. The percentage fields get no filter.
        mEtFdj.setFilters(new InputFilter[]{inputFilter});

        mSetBzj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

                // Bond amount = start price × bond percentage / 100, e.g. start price 200 with 10
                // gives "20.00". Nothing is updated while the start price ends with ".". An empty
                // percentage returns early and leaves the previous amount on screen.
                if (!TextUtils.isEmpty(mEtQpj.getText().toString())) {
                    if (!mEtQpj.getText().toString()
                            .substring(mEtQpj.getText().toString().length() - 1).equals(".")) {
                        if (TextUtils.isEmpty(mSetBzj.getText().toString())) {
                            return;
                        }
                        float bzjRate = Float.parseFloat(mSetBzj.getText().toString()) / 100;
                        String weight = format.format(
                                Float.parseFloat(mEtQpj.getText().toString())
                                        * (bzjRate));
                        mTvBzj.setText(weight);
                    }
                } else {
                    mTvBzj.setText("0.00");
                }

            }
        });
        // 输入红包比例时，实时显示额外消耗多少金额
        mSetRedb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Red amount = start price × (bond % / 100) × (red % / 100). For example, start
                // 100, bond 10 and red 20 give 100 × 0.1 × 0.2 = "2.00". The amount is computed
                // only when both percentages are filled, and the result is also kept in scaled.
                if (!TextUtils.isEmpty(mEtQpj.getText().toString())) {
                    if (!mEtQpj.getText().toString()
                            .substring(mEtQpj.getText().toString().length() - 1).equals(".")) {
                        if (TextUtils.isEmpty(mSetRedb.getText().toString())
                                || TextUtils.isEmpty(mSetBzj.getText().toString())) {
                            return;
                        }
                        float bond = Float.parseFloat(mSetBzj.getText().toString()) / 100;
                        float redbRate = Float.parseFloat(mSetRedb.getText().toString());
                        float redRate = bond * redbRate / 100;
                        scaled = format.format(
                                Float.parseFloat(mEtQpj.getText().toString())
                                        * (redRate));
                        mTvRed.setText(scaled);
                    }
                } else {
                    mTvRed.setText("0.00");
                }
            }
        });

        // 输入起拍价时，实时显示额外消耗多少金额
        mEtQpj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any value above lowestPrice is replaced by lowestPrice; with retail 100, typing
                // 200 leaves "150.00". That setText fires this watcher again, but the clamped
                // value is no longer greater than the ceiling, so the recursion stops.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!s.toString().substring(s.toString().length() - 1).equals(".")) {
                        if (Float.parseFloat(s.toString()) > Float.parseFloat(lowestPrice)) {
                            mEtQpj.setText(lowestPrice);
                        }
                    }
                }
                // The field's current text is read again, so the cursor is put back at the end
                // after a value has been clamped.
                mEtQpj.setSelection(mEtQpj.getText().length());
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Recomputes both previews from the start price, so changing the price updates
                // amounts that the percentage watchers showed earlier.
                if (!TextUtils.isEmpty(mEtQpj.getText().toString())) {
                    if (!mEtQpj.getText().toString()
                            .substring(mEtQpj.getText().toString().length() - 1).equals(".")) {
                        // This warning appears only when both percentages are empty. With just one
                        // of them empty, the method returns below without a message.
                        if (TextUtils.isEmpty(mSetBzj.getText().toString())
                                && TextUtils.isEmpty(mSetRedb.getText().toString())) {
                            ToastUtils.show(SendAuctionActivity.this, "请设置保证金及红包比例");
                        }
                        // 比例未填完整时无法计算
                        if (TextUtils.isEmpty(mSetBzj.getText().toString())
                                || TextUtils.isEmpty(mSetRedb.getText().toString())) {
                            return;
                        }

                        // redbRate is also read from the bond field, so the red amount matches the
                        // red watcher's formula: start × bond% × red% / 10000.
                        float bondRate = Float.parseFloat(mSetBzj.getText().toString()) / 100;
                        float redbRate = Float.parseFloat(mSetBzj.getText().toString()) / 100;
                        float scaledRate = Float.parseFloat(mSetRedb.getText().toString());
                        float redRate = redbRate * scaledRate / 100;

                        String weight1 = format.format(
                                Float.parseFloat(mEtQpj.getText().toString())
                                        * bondRate);
                        mTvBzj.setText(weight1);

                        String weight2 = format.format(
                                Float.parseFloat(mEtQpj.getText().toString())
                                        * (redRate));
                        mTvRed.setText(weight2);
                    }
                } else {
                    // Both the red and the bond previews are reset when the start price is cleared.
                    mTvRed.setText("0.00");
                    mTvBzj.setText("0.00");
                }
            }
        });

        // 输入封顶价时，做出相应数量价格限制
        mEtFdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the value at highestPrice, the same way as the start price; with retail
                // 100, typing 300 becomes "225.00".
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!s.toString().substring(s.toString().length() - 1).equals(".")) {
                        if (Float.parseFloat(s.toString()) > Float.parseFloat(highestPrice)) {
                            mEtFdj.setText(highestPrice);
                        }
                    }
                }
                // Puts the cursor back at the end, which matters after a clamp has replaced the
                // text.
                mEtFdj.setSelection(mEtFdj.getText().length());
            }

            @Override
            public void afterTextChanged(Editable edit) {

            }
        });
    }

    //设置允许输入的小数精度为2位
    public InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion. Returning null keeps the change as typed.
            if ("".equals(source.toString())) {
                return null;
            }

            //限制输入的小数为2位数
            String dValue = dest.toString();
            // Only dest is inspected, not the insertion point. The cut is the number of digits
            // after the dot minus one. With one digit, as in "3.4", the cut is 0 and the input
            // passes. With two digits, as in "3.45", the cut is 1, so typing "6" returns "" and is
            // rejected.
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - 2;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    /**
     * 检测编辑文本框数据
     *
     * @param startValue 起拍价文本框中内容
     * @param capValue   封顶价文本框中内容
     */
    private boolean identityEdit(String startValue, String capValue) {
        // Checks run in a fixed order and stop at the first failure, which shows its own message.
        // The order is: times, percentages, prices, loaded ranges, range bounds, then non-zero
        // prices.
        if (TextUtils.isEmpty(mTvStartTime.getText().toString())) {
            ToastUtils.show(this, "起拍时间不能为空");
            return false;
        } else if (TextUtils.isEmpty(mTvEndTime.getText().toString())) {
            ToastUtils.show(this, "结拍时间不能为空");
            return false;
        } else if (TextUtils.isEmpty(mSetBzj.getText().toString())) {
            ToastUtils.show(this, "请设置保证金比例");
            return false;
        } else if (TextUtils.isEmpty(mSetRedb.getText().toString())) {
            ToastUtils.show(this, "请设置红包比例");
            return false;
        } else if (TextUtils.isEmpty(startValue)) {
            ToastUtils.show(this, "起拍价不能为空");
            return false;
        } else if (TextUtils.isEmpty(capValue)) {
            ToastUtils.show(this, "封顶价不能为空");
            return false;
        } else if (TextUtils.isEmpty(bondMin) || TextUtils.isEmpty(bondMax)
                || TextUtils.isEmpty(redMin) || TextUtils.isEmpty(redMax)) {
            ToastUtils.show(this, "比例范围尚未加载，请稍后再试");
            return false;
        } else if (Integer.parseInt(bondMin) > Integer.parseInt(mSetBzj.getText().toString()) ||
                Integer.parseInt(mSetBzj.getText().toString()) > Integer.parseInt(bondMax)) {
            ToastUtils.show(this, "请设置正确的保证金比例");
            return false;
        } else if (Integer.parseInt(redMin) > Integer.parseInt(mSetRedb.getText().toString()) ||
                Integer.parseInt(mSetRedb.getText().toString()) > Integer.parseInt(redMax)) {
            ToastUtils.show(this, "请设置正确的红包比例");
            return false;
        } else if (0 == Float.parseFloat(startValue)) {
            ToastUtils.show(this, "起拍价不能为输入低于0元");
            return false;
        } else if (0 == Float.parseFloat(capValue)) {
            ToastUtils.show(this, "封顶价不能为输入低于0元");
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.ll_type,
            R.id.tv_send_auction})
    public void onClick(View v) {
        // Dispatches the four views wired through the generated binding class.
        switch (v.getId()) {
            case R.id.ll_start_time:
                // Offers all six fields from year to second, limited to the startDate to endDate
                // range. The chosen date is stored as "yyyy-MM-dd HH:mm:ss" text, and sendAuction
                // sends that text unchanged.
                TimePickerView dialog1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        mTvStartTime.setText(DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss"));
                    }
                }).setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorTextThird))
                        .build();
                dialog1.show();
                break;
            case R.id.ll_end_time:
                // Uses the same range and format as the start picker, but writes to the end time
                // view.
                TimePickerView dialog2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        mTvEndTime.setText(DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss"));
                    }
                }).setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorTextThird))
                        .build();
                dialog2.show();
                break;
            case R.id.ll_type:
                showDialog();
                break;
            case R.id.tv_send_auction:
                // The raw field texts are validated, not the previews.
                if (identityEdit(mEtQpj.getText().toString(),
                        mEtFdj.getText().toString())) {
                    sendAuction();
                }
                break;
            default:
                break;
        }
    }

    private void sendAuction() {
        // 创建进度条对话框
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.show();
        // Sends the current field texts. The bond and red values go as raw percentages, not as the
        // computed amounts shown in the previews.
        HttpRequest.getHttpInstance().sendAuction(
                mToken,
                mId,
                mTvStartTime.getText().toString(),
                mTvEndTime.getText().toString(),
                mEtQpj.getText().toString(),
                mEtFdj.getText().toString(),
                mSetBzj.getText().toString(),
                mSetRedb.getText().toString(),
                mSendType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the exception message and only close the loading
                        // dialog; the screen stays open for another try.
                        LogUtils.E("sendAuction", e.getMessage());
                        ToastUtils.show(SendAuctionActivity.this, e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("sendAuction", jsonObject.toString());
                            // On code 200, result code 2 is set for the caller and the activity
                            // finishes. The msg toast and the dialog dismissal below still run for
                            // every code.
                            if (jsonObject.optInt("code") == 200) {
                                Intent intent = new Intent();
                                setResult(2, intent);
                                finish();
                            }

                            ToastUtils.show(SendAuctionActivity.this, jsonObject.optString("msg"));
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be parsed logs a stack trace, shows the error and
                            // closes the loading dialog.
                            e.printStackTrace();
                            ToastUtils.show(SendAuctionActivity.this, e.getMessage());
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the allowed bond and red percentage ranges. On code 200 it stores them and shows
     * them as hints, e.g. "在5~20之间". The server's msg is toasted for any code.
     */
    private void setUpDate() {
        HttpRequest.getHttpInstance().setup(mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("sendAuction", e.getMessage());
                        ToastUtils.show(SendAuctionActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("sendAuction", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                setUpBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), SetUpBean.class);

                                bondMax = setUpBean.getData().getBond_price_max();
                                bondMin = setUpBean.getData().getBond_price_min();
                                redMax = setUpBean.getData().getRed_price_max();
                                redMin = setUpBean.getData().getRed_price_min();
                                mSetBzj.setHint("在" + bondMin + "~" + bondMax + "之间");
                                mSetRedb.setHint("在" + redMin + "~" + redMax + "之间");
                            }
                            ToastUtils.show(SendAuctionActivity.this, jsonObject.optString("msg"));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Marks the current type by comparing the label text, then waits for a choice.
     */
    private void showDialog() {
        final View myView = LayoutInflater.from(this).inflate(R.layout.dialog_auction_type, null);
        final ImageView mIvAdd = myView.findViewById(R.id.iv_add);
        final ImageView mIvReduce = myView.findViewById(R.id.iv_reduce);
        if (mTvType.getText().toString().equals("增价拍")) {
            mIvAdd.setImageResource(R.mipmap.iv_checked);
            mIvReduce.setImageResource(R.mipmap.iv_uncheck);
        } else {
            mIvAdd.setImageResource(R.mipmap.iv_uncheck);
            mIvReduce.setImageResource(R.mipmap.iv_checked);
        }
        ViewHolder holder = new ViewHolder(myView);

        // The dialog is not cancelable, so it closes only when one of the two rows is picked.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        // Each row updates the checkmarks, the type label and mSendType together,
                        // then closes the dialog.
                        switch (v.getId()) {
                            case R.id.ll_add:
                                mIvAdd.setImageResource(R.mipmap.iv_checked);
                                mIvReduce.setImageResource(R.mipmap.iv_uncheck);
                                mTvType.setText("增价拍");
                                mSendType = 0;
                                dialog.dismiss();
                                break;
                            case R.id.ll_reduce:
                                mIvAdd.setImageResource(R.mipmap.iv_uncheck);
                                mIvReduce.setImageResource(R.mipmap.iv_checked);
                                mTvType.setText("减价拍");
                                mSendType = 1;
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();

        dialog.show();
    }
}
