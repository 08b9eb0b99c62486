/*
 * Collects a password, its confirmation and an emailed verification code for the email passed in
 * at launch, then registers the account and stores the returned session. start puts the email into
 * the page parameters, handlePageParams reads it back, and initViews shows it and hides each error
 * label as soon as its field is edited. Tapping the code label asks the server to email a code; on
 * success, a 60-second countdown starts that onPause halts and onResume continues. The register
 * button validates input locally in a fixed order and then calls register, whose success saves the
 * session and VIP state, posts a SwitchState event and closes the page.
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
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.ThreadUtils;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterActivity extends BaseNewActivity {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.top_view)
  RelativeLayout topView;
  @BindView(R.id.tv_email)
  TextView tvEmail;
  @BindView(R.id.tv_err_pwd)
  TextView tvErrPwd;
  @BindView(R.id.edt_pwd)
  EditText edtPwd;
  @BindView(R.id.iv_pwd)
  ImageView ivPwd;
  @BindView(R.id.tv_err_re_pwd)
  TextView tvErrRePwd;
  @BindView(R.id.edt_re_pwd)
  EditText edtRePwd;
  @BindView(R.id.iv_re_pwd)
  ImageView ivRePwd;
  @BindView(R.id.edt_validate_code)
  EditText edtValidateCode;
  @BindView(R.id.tv_err_validate_code)
  TextView tvErrValidateCode;
  @BindView(R.id.tv_validate_code)
  TextView tvValidateCode;
  @BindView(R.id.iv_check)
  ImageView ivCheck;
  @BindView(R.id.btn_register)
  Button btnRegister;

  /**
   * Filled from the launch parameters. It is shown in tvEmail and sent as the address when
   * requesting a code and as medium when registering.
   */
  private String email = "";
  private boolean passwordVisible = false;
  private boolean rePasswordVisible = false;
  private boolean agreeChecked = false;
  /**
   * Seconds left before a code can be requested again. 60 means no countdown has run yet and -1
   * means it has finished.
   */
  private int countdown = 60;

  Runnable countdownTask = new Runnable() {
    @Override
    public void run() {
      // Runs once per second. Starting from 60, the label shows 59 down to 0, and the 61st run
      // reaches -1 and re-enables the label.
      countdown--;
      if (countdown < 0) {
        tvValidateCode.setTextColor(getResources().getColor(R.color.text_accent));
        tvValidateCode.setText(getResources().getString(R.string.get_verify_code));
        tvValidateCode.setEnabled(true);
        // Clears any queued copy of this task so the finished countdown cannot tick again.
        ThreadUtils.removeCallbacks(this);
      } else {
        tvValidateCode.setTextColor(getResources().getColor(R.color.text_countdown));
        tvValidateCode.setText(getResources().getString(R.string.resend_verify_code_countdown, countdown));
        tvValidateCode.setEnabled(false);
        // Reposting itself keeps the countdown going. Once the task is removed from the queue, the
        // value stays frozen in countdown.
        ThreadUtils.postDelayed(this, 1000L);
      }
    }
  };

  private void register(String password, String verityCode) {
    try {
      // The password is AES-encrypted before it goes into the body, while the email and code are
      // sent as entered.
      String aesPwd = AppUtils.aesEncryptEcb(password, "YOUR_16_CHAR_KEY");
      JSONObject paramJson = new JSONObject();
      paramJson.put("password", aesPwd);
      paramJson.put("medium", email);
      paramJson.put("code", verityCode);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramJson.toString());

      ApiRepository2.getInstance().registerAccount(requestBody, new RequestCallback<LoginData>() {
        @Override
        public void onFail(int code, String message) {

          logRegisterEvent(email, false, "code:" + code + " msg:"+message);

          // The server message is shown under the code field as well as in a toast. The null check
          // covers the label field being empty when the reply arrives.
          if (tvErrValidateCode != null) {
            tvErrValidateCode.setText(message);
            ViewExt.showViews(tvErrValidateCode);
          }
          CommonToast.showToast(message);
        }

        @Override
        public void onSuccess(LoginData loginData) {
          logRegisterEvent(email, true, "");
          // Stops the resend countdown before finishing so the task does not keep reposting itself
          // for a closed page.
          ThreadUtils.removeCallbacks(countdownTask);
          saveLoginData(loginData);
          finish();
        }
      });
    } catch (Exception e) {
      // Exceptions from encryption or JSON building are only printed, so no request is sent and
      // nothing is shown to the user.
      e.printStackTrace();
    }
  }

  /**
   * 埋点-注册
   */
  private void logRegisterEvent(String email, Boolean isLogin, String errInfo) {
    Map<String, String> map = new HashMap<>();
    // Success and failure both go to the log_in event. login_state is the yes/no flag, and
    // login_fail carries the server code and message, which is empty on success.
    map.put("login_state", isLogin ? "是" : "否");
    map.put("email_type", "新用户注册");
    map.put("email_information", email);
    map.put("login_fail", errInfo);
    EventReporter.logEvent("log_in", map);
  }

  public static void start(Context context, String email) {
    // Nothing is launched without a context or an email, so this entry point never opens the page
    // with an empty email.
    if (context == null || TextUtils.isEmpty(email)) {
      return;
    }

    Bundle bundle = new Bundle();
    // This key must match the one read in handlePageParams.
    bundle.putString("KEY_EMAIL", email);
    ActivityNavigator.launchWithParams(context, RegisterActivity.class, bundle);
  }

  private void saveLoginData(LoginData loginData) {
    // Token, avatar and name are written only when non-empty, so blank values from the server
    // leave earlier stored values in place.
    if (loginData.getToken() != null && !TextUtils.isEmpty(loginData.getToken())) {
      SettingsPrefsManager.getInstance().setToken(loginData.getToken());
    }

    if (loginData.getUser() != null) {
      UserInfo user = loginData.getUser();
      if (user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar())) {
        SettingsPrefsManager.getInstance().setAvatar(user.getAvatar());
      }

      if (user.getName() != null && !TextUtils.isEmpty(user.getName())) {
        SettingsPrefsManager.getInstance().setName(user.getName());
      }

      VipManager vipManager = VipManager.INSTANCE;
      vipManager.setExpireTime(user.getExpireTime());
      vipManager.setCurrTime(user.getCurrTime());
      // VIP holds only when expiry is strictly after the server's current time. For example,
      // expire 1000 with curr 999 gives true, while equal values give false.
      vipManager.setVip(user.getExpireTime() > user.getCurrTime());
    }

    SwitchState switchState = new SwitchState(true);
    // The event is posted selected only when sendDay is above zero; sendDay 0 posts it unselected.
    switchState.setSelected(loginData.getSendDay() > 0);
    EventBusUtils.post(switchState);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_register;
  }

  @Override
  protected void handlePageParams(Bundle pageParams) {
    super.handlePageParams(pageParams);

    // The default keeps email non-null when the key is absent.
    email = pageParams.getString("KEY_EMAIL", "");
  }

  @Override
  protected void initViews() {

    StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setNavigationBarColor(Color.parseColor("#141414"));
    }

    ViewExt.hideViews(title);
    edtPwd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit hides the password error, so a stale message does not stay up while the user
        // corrects the field.
        ViewExt.hideViews(tvErrPwd);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // The confirmation and code fields follow the same pattern, each with its own error label.
    edtRePwd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ViewExt.hideViews(tvErrRePwd);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    edtValidateCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ViewExt.hideViews(tvErrValidateCode);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    tvEmail.setText(email);
  }

  @OnClick({R.id.back, R.id.iv_pwd, R.id.iv_re_pwd, R.id.btn_register, R.id.tv_validate_code, R.id.iv_check})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.iv_pwd:
        if (passwordVisible) {
          edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          ivPwd.setImageResource(R.drawable.mima_bukejian);
          passwordVisible = false;
        } else {
          edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          ivPwd.setImageResource(R.drawable.mima_kejian);
          passwordVisible = true;
        }
        // Changing the input type can move the caret, so this puts it back at the end of the text.
        edtPwd.setSelection(edtPwd.length());
        break;
      case R.id.iv_re_pwd:
        if (rePasswordVisible) {
          edtRePwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          ivRePwd.setImageResource(R.drawable.mima_bukejian);
          rePasswordVisible = false;
        } else {
          edtRePwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          ivRePwd.setImageResource(R.drawable.mima_kejian);
          rePasswordVisible = true;
        }
        edtRePwd.setSelection(edtRePwd.length());
        break;
      case R.id.iv_check:
        if (agreeChecked) {
          ivCheck.setImageResource(R.drawable.weigouxuan);
          agreeChecked = false;
        } else {
          ivCheck.setImageResource(R.drawable.yigouxuan);
          agreeChecked = true;
        }
        break;
      case R.id.btn_register:
        // Checks run in this order and stop at the first failure, showing a single message: empty,
        // under 8 characters, rejected by isStrongPassword, empty confirmation, mismatch, empty
        // code. For example, a 7-character password gets the length message even if the
        // confirmation differs.
        String password = edtPwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
          tvErrPwd.setVisibility(View.VISIBLE);
          tvErrPwd.setText("提示：密码不能为空");
          return;
        }
        if (password.length() < 8) {
          tvErrPwd.setVisibility(View.VISIBLE);
          tvErrPwd.setText("提示：密码至少8位");
          return;
        }

        boolean isStrongPwd = AppUtils.isStrongPassword(password);
        if (!isStrongPwd) {
          tvErrPwd.setVisibility(View.VISIBLE);
          tvErrPwd.setText("提示：密码格式有误，请重新设置");
          return;
        }

        String rePwd = edtRePwd.getText().toString();
        if (TextUtils.isEmpty(rePwd)) {
          tvErrRePwd.setVisibility(View.VISIBLE);
          tvErrRePwd.setText("提示：确认密码不能为空");
          return;
        }

        if (!password.equals(rePwd)) {
          tvErrRePwd.setVisibility(View.VISIBLE);
          tvErrRePwd.setText("提示：两次输入的密码不一致");
          return;
        }

        String verifyCode = edtValidateCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
          tvErrValidateCode.setVisibility(View.VISIBLE);
          tvErrValidateCode.setText("提示：验证码不能为空");
          return;
        }

        register(password, verifyCode);
        break;
      case R.id.tv_validate_code:
        // Each tap sends a new request. The label is disabled only when the countdown task first
        // runs, one second after a successful send.
        ApiRepository2.getInstance().sendCodeByEmail(email, new RequestCallback<Object>() {
          @Override
          public void onFail(int code, String message) {
            CommonToast.showToast(message);
          }

          @Override
          public void onSuccess(Object o) {
            countdown = 60;
            // Removing before posting keeps a single chain, so a second successful send restarts
            // from 60 instead of ticking twice per second.
            ThreadUtils.removeCallbacks(countdownTask);
            ThreadUtils.postDelayed(countdownTask, 1000L);
          }
        });
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Broadcasts the current VIP state when the page is destroyed, whether or not registration
    // succeeded.
    VipManager.INSTANCE.dispatchVipState(VipManager.INSTANCE.isVipUser());
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Only a countdown between 0 and 59 is resumed; 60 (not started) and -1 (finished) are left
    // alone. Removing first avoids a duplicate chain.
    if (countdown >= 0 && countdown < 60) {
      ThreadUtils.removeCallbacks(countdownTask);
      ThreadUtils.postDelayed(countdownTask, 1000L);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Stops ticking while the page is hidden. The remaining seconds stay in countdown, so paused
    // time is not counted.
    ThreadUtils.removeCallbacks(countdownTask);
  }
}
