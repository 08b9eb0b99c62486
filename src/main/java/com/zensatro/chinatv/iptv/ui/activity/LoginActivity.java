/*
 * Signs in a user whose email came from the previous screen by sending a password to the server
 * and storing the returned session. start packs the email into a Bundle under KEY_EMAIL,
 * handlePageParams reads it back into the email field, and initViews displays it. A login click
 * trims the password and rejects it if empty; otherwise login sends the encoded password with the
 * email and reports a 'log_in' event. On success the token, profile and VIP state are saved before
 * the screen closes. Other clicks toggle password visibility or the agreement mark, or open the
 * forgot-password or email-input screens.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics2.EventReporter;
import com.zensatro.chinatv.iptv.network.event.SwitchState;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.InputEmailNavigator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginActivity extends BaseNewActivity {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.top_view)
    RelativeLayout topView;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.edt_pwd)
    EditText edtPwd;

    @BindView(R.id.tv_err_pwd)
    TextView tvErrPwd;

    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @BindView(R.id.iv_pwd)
    ImageView ivPwd;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.tv_error_email)
    TextView tvErrorEmail;

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    /**
     * Stays empty until handlePageParams fills it. While empty, the forgot-password link does
     * nothing, and it is still sent as 'medium' in a login request.
     */
    private String email = "";
    /**
     * Records which input type and eye icon are showing, so each tap on iv_pwd flips to the other
     * state.
     */
    private boolean passwordVisible = false;
    private boolean agreementChecked = false;


    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // 1. 返回按钮逻辑 (back)
            case R.id.back:
                finish();
                break;

            // 2. 密码可见性切换逻辑 (iv_pwd)
            case R.id.iv_pwd:
                if (passwordVisible) {
                    // 切换到不可见
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivPwd.setImageResource(R.drawable.mima_bukejian);
                    passwordVisible = false;
                } else {
                    // 切换到可见 (密码显示)
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivPwd.setImageResource(R.drawable.mima_kejian);
                    passwordVisible = true;
                }
                // 移动光标到末尾
                edtPwd.setSelection(edtPwd.length());
                break;

            // 3. 登录按钮逻辑 (btn_login)
            case R.id.btn_login:
                // Trimmed before both the empty check and sending, so '  ab ' is sent as 'ab' and
                // a password of only spaces shows the empty error.
                String password = edtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ViewExt.showViews(tvErrPwd);
                    tvErrPwd.setText("密码不能为空");
                } else {
                    login(password);
                }
                break;

            // 4. 忘记密码逻辑 (tv_forget_pwd)
            case R.id.tv_forget_pwd:
                // Without an email there is nothing to hand on, so the tap is ignored.
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                // This screen closes after opening the forgot-password screen, so going back from
                // there does not return here.
                ForgetPasswordActivity.startWithEmail(this, email);
                finish();
                break;

            // 5. 勾选框逻辑 (iv_check)
            case R.id.iv_check:
                if (agreementChecked) {
                    // 切换到未勾选
                    ivCheck.setImageResource(R.drawable.weigouxuan);
                    agreementChecked = false;
                } else {
                    // 切换到勾选
                    ivCheck.setImageResource(R.drawable.yigouxuan);
                    agreementChecked = true;
                }
                break;

            // 6. 跳转到邮箱输入页 (tv_error_email)
            case R.id.tv_error_email:

                // Opens the email input screen with the same value for both source arguments, then
                // closes this screen so the user can enter a different address.
                InputEmailNavigator.INSTANCE.startInputEmail("我的页面", "我的页面",this);

                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 处理页面参数。
     *
     * @param bundle 参数
     */
    @Override
    protected void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle); // 调用父类方法

        // 从 Bundle 中提取邮箱
        email = bundle.getString("KEY_EMAIL", "");
    }


    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_202020);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#141414"));
        }

        ViewExt.hideViews(title);

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears a shown password error, including the server failure message set
                // in onFail.
                ViewExt.hideViews(tvErrPwd);
            }
        });

        // Shows whatever email holds at this point, which stays empty unless handlePageParams has
        // already run.
        tvEmail.setText(email);
    }

    @Override
    protected void initData() {

    }

    public static void start(Context context, String email) {
        // A null context or empty email makes this a no-op, so the login screen is never opened
        // without an address to show.
        if (context == null || TextUtils.isEmpty(email)) {
            return;
        }
        // 1. 创建参数 Bundle
        Bundle params = new Bundle();
        // This key must match the one read in handlePageParams.
        params.putString("KEY_EMAIL", email); // 将 email 存入 Bundle

        // 2. 调用统一跳转工具类
        ActivityNavigator.launchWithParams(context, LoginActivity.class, params);
    }

    private void login(String pwd) {
        try {
            // The password goes through AppUtils.aesEncryptEcb with a fixed key string, and only
            // that result is placed in the request.
            String encryptedPwd = AppUtils.aesEncryptEcb(pwd, "YOUR_16_CHAR_KEY");

            // 构建 JSON 请求体
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("password", encryptedPwd);
            jsonParams.put("medium", email);

            // 将 JSON 转换为 RequestBody
            MediaType JSON = MediaType.parse("application/json");
            // Any exception while encoding or building the body is caught below and printed, so no
            // request is sent and no error is shown to the user.
            RequestBody body = RequestBody.create(JSON, jsonParams.toString());

            // 调用登录API
            ApiRepository2.getInstance().loginByPassword(body, new RequestCallback<LoginData>() {
                @Override
                public void onSuccess(LoginData data) {
                    // The success event carries an empty failure reason.
                    logLoginEvent(email, true, "");

                    // 处理登录成功
                    saveLoginData(data);

                    // The screen closes only after saveLoginData has stored the session and posted
                    // the login state event.
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    try {
                        // The failure reason combines code and message; for example, code 401 with
                        // msg 'bad' gives 'code:401 msg:bad'.
                        logLoginEvent(email, false, "code:" + code + " msg:" + msg);
                        // 处理登录失败
                        tvErrPwd.setVisibility(View.VISIBLE);
                        tvErrPwd.setText("登录失败，请重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logLoginEvent(String email, Boolean success, String errorMsg) {
        // 1. 使用 HashMap 封装所有需要上报的参数
        Map<String, String> eventData = new HashMap<>();

        // 2. 添加所有字段
        eventData.put("login_state", success ? "是" : "否");
        eventData.put("email_type", "老用户登录"); // 固定为老用户登录
        eventData.put("email_information", email);
        // 失败原因，成功时为空字符串
        eventData.put("login_fail", errorMsg);

        // 3. 调用 EventReporter 进行上报
        // 事件名是 log_in
        EventReporter.logEvent("log_in", eventData);
    }


    /**
     * 保存登录信息到 SettingsPrefsManager
     */
    private void saveLoginData(LoginData data) {
        // 1. 存储 Token (String)
        if (data.getToken() != null && !TextUtils.isEmpty(data.getToken())) {
            // Only a non-empty token overwrites the stored one. Avatar and name below follow the
            // same rule, so earlier stored values survive an empty field.
            SettingsPrefsManager.getInstance().setToken(data.getToken());
        }

        // 2. 存储 UserInfo
        if (data.getUser() != null) {
            UserInfo user = data.getUser();

            if (user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar())) {
                SettingsPrefsManager.getInstance().setAvatar(user.getAvatar());
            }
            if (user.getName() != null && !TextUtils.isEmpty(user.getName())) {
                SettingsPrefsManager.getInstance().setName(user.getName());
            }
            // Both times are stored exactly as returned, with no empty check, before the flag is
            // derived from them.
            VipManager.INSTANCE.setExpireTime(user.getExpireTime());
            VipManager.INSTANCE.setCurrTime(user.getCurrTime());
            // 3. 根据 expireTime 和 currTime 计算 vip 状态
            boolean isVip = user.getExpireTime() > user.getCurrTime();
            // The comparison is strict: expireTime 1000 with currTime 900 gives VIP, while equal
            // values give non-VIP.
            VipManager.INSTANCE.setVip(isVip);
        }

        // 发送登录成功事件
        EventBusUtils.post(new SwitchState(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so listeners receive the VIP state as it stands when the screen
        // closes, whether or not login succeeded.
        VipManager.INSTANCE.dispatchVipState(VipManager.INSTANCE.isVipUser());
    }
}
