/*
 * Collects an email address, validates it locally, asks the server whether an account exists for
 * it, and forwards the user to the login screen for a known address or to the registration screen
 * for a new one. Clicks on the back and next views arrive through onClick. The next path runs the
 * empty check, then the format check, and only then the network lookup in checkEmailExists. The
 * lookup's callback reports an analytics event through logNextEvent before navigating, and the
 * screen closes itself after navigating or when the request fails.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics2.EventReporter;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InputEmailActivity extends BaseNewActivity {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.top_view)
    RelativeLayout topView;

    @BindView(R.id.benefit_1)
    LinearLayout benefit1;

    @BindView(R.id.benefit_2)
    LinearLayout benefit2;

    @BindView(R.id.benefit_3)
    LinearLayout benefit3;

    @BindView(R.id.edt_email)
    EditText edtEmail;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.tv_err_email)
    TextView tvErrEmail;
    private String logTag = "InputEmailActivity";

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                String trim = edtEmail.getText().toString().trim();
                // Each failed check shows the error label and returns, so no request is made; the
                // text watcher set up in initViews hides the label again on the next edit.
                if (trim.isEmpty()) {
                    tvErrEmail.setText("请输入邮箱");
                    ViewExt.showViews(tvErrEmail);
                    return;
                }

                if (!AppUtils.isValidEmail(trim)) {
                    tvErrEmail.setText("请输入正确的邮箱");
                    ViewExt.showViews(tvErrEmail);
                    return;
                }

                checkEmailExists(trim);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inputmail;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_202020);

        // setNavigationBarColor exists only from API 21, so older devices keep their default
        // navigation bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#141414"));
        }

        ViewExt.hideViews(title);

        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so a shown validation error disappears on the first
                // keystroke.
                ViewExt.hideViews(tvErrEmail);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void checkEmailExists(String email) {
        ApiRepository2.getInstance().checkEmailExist(email, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // 解析返回的 JSON 数据
                    JSONObject jsonResponse = new JSONObject(data.toString());
                    // A missing or non-boolean 'exist' field is read as false, which sends the
                    // user to registration.
                    boolean hasEmail = jsonResponse.optBoolean("exist", false);
                    // The success flag is always true here, and the user counts as new exactly
                    // when no account exists.
                    logNextEvent(email, true, !hasEmail);
                    if (hasEmail) {
                        // 跳转到登录页面 (有邮箱)
                        LoginActivity.start(InputEmailActivity.this, email);
                    } else {
                        // 跳转到注册页面 (无邮箱)
                        RegisterActivity.start(InputEmailActivity.this, email);
                    }
                    // Reached only when parsing succeeds. If the response text is not valid JSON,
                    // the exception is printed and the screen stays open with no navigation.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On any request failure the user sees a toast and the screen closes without an
                // analytics event.
                CommonToast.showToast("网络异常，请稍后再试");
                finish();
            }
        });
    }

    /**
     * Builds the 'log_next' event from its arguments. For example, success true with isNewUser
     * false gives email_state '是' and email_type '老用户登录', and the raw address goes in
     * email_information.
     */
    private void logNextEvent(String email, Boolean success, boolean isNewUser) {
        // 1. 使用 HashMap 封装所有需要上报的参数
        Map<String, String> eventData = new HashMap<>();

        // 2. 添加所有字段
        eventData.put("email_state", success ? "是" : "否");
        eventData.put("email_type", isNewUser ? "新用户注册" : "老用户登录"); // 跳转到注册页为“新用户注册”
        eventData.put("email_information", email); // 用户输入的邮箱


        // 3. 调用 EventReporter 进行上报
        // 事件名是 log_next
        EventReporter.logEvent("log_next", eventData);
    }
}
