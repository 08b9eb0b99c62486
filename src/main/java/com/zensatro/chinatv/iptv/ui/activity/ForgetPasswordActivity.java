/*
 * Drives the email verification step of a password reset. startWithEmail passes the address in the
 * launch extras, handlePageParams reads it into email, and initData sends a code to it straight
 * away. A successful send starts countdownTask, which ticks once a second and keeps the resend
 * link disabled. onClick resends codes and checks the typed code with the server; on success it
 * opens ResetPasswordActivity with the email and code and closes this screen. onPause stops the
 * countdown and onResume picks it up again.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.ThreadUtils;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseNewActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.edtValidateCode)
    EditText edtValidateCode;
    @BindView(R.id.tvValidateCode)
    TextView tvValidateCode;
    @BindView(R.id.tvErrValidateCode)
    TextView tvErrValidateCode;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    /**
     * The address the code is sent to and checked against; it stays empty unless the launch extras
     * carry KEY_EMAIL.
     */
    private String email = "";
    /**
     * Tick state of ivCheck, flipped on each tap.
     */
    private boolean checked = false;
    /**
     * Seconds shown before a new code may be requested; set back to 60 on each successful send,
     * below 0 while no countdown runs.
     */
    private int countdown = -1;

    /**
     * Returns without launching when context is null or the email is null or empty. The extras key
     * must match the one that handlePageParams reads.
     */
    public static void startWithEmail(Context context, String emailText) {
        if (context == null || TextUtils.isEmpty(emailText)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("KEY_EMAIL", emailText);
        ActivityNavigator.launchWithParams(context, ForgetPasswordActivity.class, args);
    }

    /**
     * Each run lowers countdown by one and reposts itself a second later. After a send sets
     * countdown to 60, the link shows 59 after one second and counts down to 0 after sixty
     * seconds. The sixty-first run takes countdown to -1, restores the request text and accent
     * colour, and re-enables the link.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown < 0) {
                tvValidateCode.setTextColor(getResources().getColor(R.color.text_accent));
                tvValidateCode.setText(getResources().getString(R.string.get_verify_code));
                tvValidateCode.setEnabled(true);
                // Drops any copy of this task still queued, so no second chain keeps ticking after
                // the reset.
                ThreadUtils.removeCallbacks(this);
                return;
            }
            tvValidateCode.setTextColor(getResources().getColor(R.color.text_countdown));
            tvValidateCode.setText(getResources().getString(R.string.resend_verify_code_countdown, countdown));
            tvValidateCode.setEnabled(false);
            ThreadUtils.postDelayed(this, 1000);
        }
    };

    @Override
    protected void initData() {
        // Sends a code as soon as the data is set up. On failure only a toast appears, and
        // countdown stays at -1, so onResume will not start ticking.
        ApiRepository2.getInstance().sendCodeByEmail(email,
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        tvEmail.setText(String.format("已发送验证码到邮箱：%s请注意查收，该验证码15分钟内有效。", email));
                        countdown = 60;
                        // Removing before posting keeps a single chain running. Two queued copies
                        // would each decrement countdown, so it would fall twice a second.
                        ThreadUtils.removeCallbacks(countdownTask);
                        ThreadUtils.postDelayed(countdownTask, 1000);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        CommonToast.showToast(message);
                        String logMessage = "onFail: " + message + "errCode:" + errCode;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void handlePageParams(Bundle pageParam) {
        super.handlePageParams(pageParam);
        // Falls back to an empty string when the key is missing.
        email = pageParam.getString("KEY_EMAIL", "");
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }
        edtValidateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the code field hides the previous error message.
                ViewExt.hideViews(tvErrValidateCode);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvValidateCode:
                // Same send as in initData. Its success restarts the countdown at 60, even if one
                // is already running.
                ApiRepository2.getInstance().sendCodeByEmail(email,
                        new RequestCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                tvEmail.setText(String.format("已发送验证码到邮箱：%s请注意查收，该验证码15分钟内有效。", email));
                                countdown = 60;
                                ThreadUtils.removeCallbacks(countdownTask);
                                ThreadUtils.postDelayed(countdownTask, 1000);
                            }

                            @Override
                            public void onFail(int errCode, String message) {
                                CommonToast.showToast(message);
                            }
                        });
                break;
            case R.id.btnNext:
                // Surrounding spaces are trimmed, so a code made only of spaces counts as empty.
                String code = edtValidateCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    tvErrValidateCode.setText("验证码不能为空");
                    ViewExt.showViews(tvErrValidateCode);
                } else {
                    try {
                        // The body pairs the typed code with the email under "medium". An
                        // exception while building it is only printed, and no request is sent.
                        JSONObject json = new JSONObject();
                        json.put("code", code);
                        json.put("medium", email);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
                        ApiRepository2.getInstance().validateCode(requestBody
                                , new RequestCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // Stops the countdown before leaving, because this screen
                                        // finishes and must not keep posting updates to its views.
                                        ThreadUtils.removeCallbacks(countdownTask);
                                        ResetPasswordActivity.launch(ForgetPasswordActivity.this, email, code);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(int errCode, String message) {
                                        // Every failure from the server, whatever its error code,
                                        // shows the same wrong-code message.
                                        tvErrValidateCode.setText("验证码错误");
                                        ViewExt.showViews(tvErrValidateCode);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ivCheck:
                if (checked) {
                    ivCheck.setImageResource(R.drawable.weigouxuan);
                    checked = false;
                } else {
                    ivCheck.setImageResource(R.drawable.yigouxuan);
                    checked = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while the screen is hidden. countdown keeps its value, so time spent
        // paused is not counted off.
        ThreadUtils.removeCallbacks(countdownTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues a countdown that was running when the screen paused.
        if (countdown >= 0) {
            ThreadUtils.removeCallbacks(countdownTask);
            ThreadUtils.postDelayed(countdownTask, 1000);
        }
    }
}
