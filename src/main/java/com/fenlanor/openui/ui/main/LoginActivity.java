/*
 * Drives phone-number login: the user types a phone number, requests a four-character verification
 * code, and submits it together with the number. Two text watchers format the number and recompute
 * the shared `inputValid` flag, and a checkbox sets `agreementChecked`. `updateLoginButton`
 * enables the login button only when both flags are true. Requesting a code starts a 60-second
 * countdown on the get-code text before calling the client. A successful login stores a logged-in
 * flag, starts the MQTT connection, opens the home screen and closes this screen.
 */
package com.fenlanor.openui.ui.main;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.MQTTServiceHelper;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogNotice;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.mine.UserAgreementActivity;
import com.fenlanor.openui.ui.mine.UserPrivacyActivity;
import com.fenlanor.openui.utils.OSUtils;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGSpUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private TextView phoneErrorText;
    private EditText pwdEdit;
    private TextView getCodeText;
    private TextView pwdErrorText;
    private TextView loginButton;
    private TextView agreementText;
    private TextView privacyText;
    private LinearLayout pwdBg;
    private ImageView testImage;
    private LinearLayout phoneBg;
    private TextView countryCodeText;
    private View countryCodeLine;
    private DialogNotice noticeDialog;

    /**
     * Public so code outside this class can reach the tag view; it is bound in initView like the
     * private views.
     */
    public TextView tagText;


    /**
     * Holds the last phone string read by attemptGetCode or doLogin, with the display spaces still
     * in it.
     */
    private String phone;

    /**
     * Both flags start false, so the login button stays disabled until the agreement box is ticked
     * and the input passes the watcher checks.
     */
    private boolean agreementChecked = false;
    private boolean inputValid = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        // Reuses an existing dialog instance, so a repeated initData only re-registers the
        // callbacks on it.
        if (noticeDialog == null)
            noticeDialog = new DialogNotice(this);

        noticeDialog.setSureCallback(new DialogNotice.DialogSure() {
            @Override
            public void confirm() {
                noticeDialog.cancel();
            }
        });

        // Declining the notice closes the whole login screen, not just the dialog.
        noticeDialog.setCancelCallback(new DialogNotice.DialogCancel() {
            @Override
            public void confirm() {
                noticeDialog.cancel();
                finish();
            }
        });

        // Clicks the on-screen agreement and privacy links, so these callbacks open the same pages
        // as onClick without repeating the navigation.
        noticeDialog.setAgreementCallback(new DialogNotice.DialogAgreement() {
            @Override
            public void confirm() {
                noticeDialog.cancel();
                agreementText.performClick();
            }
        });

        noticeDialog.setPrivacyCallback(new DialogNotice.DialogPrivacy() {
            @Override
            public void confirm() {
                noticeDialog.cancel();
                privacyText.performClick();
            }
        });
        // Reads countryCodeText and countryCodeLine, so initView must already have run. Outside
        // debug mode the code selector is hidden and its text is left unchanged, but sendLoginCode
        // still sends that text.
        if (ZgAppConfig.debugEnabled) {
            countryCodeText.setText("+60");
        } else {
            countryCodeText.setVisibility(View.GONE);
            countryCodeLine.setVisibility(View.GONE);
        }


        CheckBox checkBox = (CheckBox) findViewById(R.id.rg_check_agreement);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change re-runs updateLoginButton, so unticking the box disables login even
                // when the input is valid.
                if (isChecked) {
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
                updateLoginButton();
            }
        });
    }

    @Override
    public void initView() {
        tagText = findViewById(R.id.tv_tag);
        testImage = findViewById(R.id.img_test);
        phoneBg = findViewById(R.id.layout_phone_bg);
        countryCodeText = findViewById(R.id.tv_country_code);
        countryCodeLine = findViewById(R.id.tv_country_code_line);
        phoneEdit = findViewById(R.id.ed_login_phone);
        phoneErrorText = findViewById(R.id.text_login_phone_error);
        pwdEdit = findViewById(R.id.ed_login_pwd);
        getCodeText = findViewById(R.id.text_login_get_code);
        pwdErrorText = findViewById(R.id.text_login_error);
        loginButton = findViewById(R.id.btn_login);
        agreementText = findViewById(R.id.text_user_agreement);
        pwdBg = findViewById(R.id.layout_code_bg);
        privacyText = findViewById(R.id.text_user_privacy);
        // Starts disabled, matching the initial false flags.
        loginButton.setEnabled(false);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On empty text the method returns early, so the error hint, background and
                // inputValid keep their previous state.
                if (s == null || s.length() == 0)
                    return;
                // Any edit clears an earlier "invalid phone" marking.
                phoneErrorText.setVisibility(View.INVISIBLE);
                phoneBg.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray));
                //添加空格
                StringBuilder builder = new StringBuilder();
                // Rebuilds the text as "XXX XXXX XXXX". Spaces are dropped except at positions 3
                // and 8, and a space is inserted when the builder reaches length 4 or 9. Tracing
                // "13812345678": "1381" becomes "138 1", and the ninth character turns "138 12345"
                // into "138 1234 5", giving "138 1234 5678" (13 characters).
                for (int i = 0; i < s.length(); i++) {
                    //除第3个和第8个位置外，跳过空格
                    if (i != 3 && i != 8 && 32 == s.charAt(i)) {
                        continue;
                    } else {
                        //添加获取到的字符
                        builder.append(s.charAt(i));
                        // The check on the last character stops a second space being inserted when
                        // the kept space itself brought the length to 4 or 9.
                        if ((4 == builder.length() || 9 == builder.length()) && ' ' != builder.charAt(builder.length() - 1)) {
                            //在最后一个字符前插入空格
                            builder.insert(builder.length() - 1, ' ');
                        }
                    }
                }
                //判断 拼接好后的字符串 是否跟原字符串相同；
                //由于在拼接中 加入了空格 会导致与原字符串不等；
                if (!builder.toString().equals(s.toString())) {
                    //光标的位置
                    int index = start + 1;
                    //判断添加还是删除空格
                    if (start < builder.length() && ' ' == builder.charAt(start)) {
                        //起始位置是空格
                        if (0 == before) {
                            // Moves the cursor past a space that was just inserted at the edit
                            // point. When the edit removed text, it steps back instead.
                            index++;
                        } else {
                            index--;
                        }
                    } else {//起始位置不是空格
                        if (1 == before) {
                            // A one-character deletion that did not land on a space moves the
                            // cursor back one from start + 1.
                            index--;
                        }
                    }
                    // setText fires this watcher again. On that second pass the text is already
                    // formatted, so the builder equals it and no further setText happens.
                    phoneEdit.setText(builder.toString());
                    // Clamped because the cursor estimate can run past the end after spaces are
                    // removed.
                    phoneEdit.setSelection(Math.min(index, builder.length()));
                }
                String pwd = pwdEdit.getText().toString();
                // Debug mode accepts any formatted number of at least 8 characters. Otherwise the
                // formatted number must be exactly 13 characters, which is 11 digits plus two
                // spaces, and start with "1". Both modes need a 4-character code.
                if (ZgAppConfig.debugEnabled) {
                    if (builder.length() >= 8 && pwd != null && pwd.length() == 4)
                        inputValid = true;
                    else
                        inputValid = false;
                } else {
                    if (pwd.length() == 4 && pwd != null && builder.length() == 13
                            && builder.toString().startsWith("1"))
                        inputValid = true;
                    else
                        inputValid = false;
                }
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the phone number with its display spaces, so the same lengths apply as in
                // the phone watcher (at least 8 in debug, otherwise 13).
                String phone = phoneEdit.getText().toString();
                // Unlike the phone watcher, this runs even for empty text, so clearing the code
                // field makes inputValid false.
                pwdErrorText.setVisibility(View.INVISIBLE);
                pwdBg.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray));

                if (ZgAppConfig.debugEnabled) {
                    if (s.length() == 4 && phone != null && phone.length() >= 8)
                        inputValid = true;
                    else
                        inputValid = false;
                } else {

                    if (s.length() == 4 && phone != null && phone.length() == 13
                            && phone.startsWith("1"))
                        inputValid = true;
                    else
                        inputValid = false;
                }
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);

        countryCodeText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        showPrivacyDialog();
    }

    private CountDownTimer countDownTimer;

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // Dispatches on view id. Any view registered here that is not listed below does nothing.
        if (i == R.id.tv_country_code) {
            startAct(CountryCodeActivity.class);
        } else if (i == R.id.text_login_get_code) {
            attemptGetCode();
        } else if (i == R.id.btn_login) {
            attemptLogin();
        } else if (i == R.id.text_user_agreement) {
            startAct(UserAgreementActivity.class);
        } else if (i == R.id.text_user_privacy) {
            startAct(UserPrivacyActivity.class);
        }
    }


    private void attemptLogin() {
        // Disabled first so a double tap cannot send two login requests. The failure path
        // re-enables it through updateLoginButton.
        loginButton.setEnabled(false);
        String pwd = pwdEdit.getText().toString();
        // Only a code of exactly 4 characters reaches doLogin. Anything else marks the field red
        // and returns.
        if (TextUtils.isEmpty(pwd) || pwd.length() != 4) {
            pwdErrorText.setVisibility(View.VISIBLE);
            pwdBg.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray_red));
            updateLoginButton();
            return;
        }

        pwdErrorText.setVisibility(View.INVISIBLE);
        pwdBg.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray));
        doLogin(pwd);
    }

    private void attemptGetCode() {
        // Disabled at once to block repeated requests. It is re-enabled here on bad input, by the
        // countdown's onFinish, or 1 s after a request error.
        getCodeText.setEnabled(false);
        phone = phoneEdit.getText().toString();
        // Measures the formatted text, spaces included, so "1234 567" (8 characters, 7 digits)
        // passes this check.
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            phoneErrorText.setVisibility(View.VISIBLE);
            phoneBg.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray_red));
            getCodeText.setEnabled(true);
            return;
        }

        phoneErrorText.setVisibility(View.INVISIBLE);
        phoneBg.setBackground(getResources().getDrawable(R.drawable.shape_rect_gray));
        //发送验证码
        sendLoginCode(phone.replaceAll(" ", ""));
    }

    /**
     * 更新 登录按钮状态
     */
    private void updateLoginButton() {
        if (agreementChecked) {
            if (inputValid) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Shows a progress dialog, then logs in with the space-free phone number and the code. Both
     * callbacks dismiss the dialog.
     */
    private void doLogin(String vcode) {
        DialogProgress.showWithMessage(this, "");
        phone = phoneEdit.getText().toString();
        // 去掉空格再登录
        phone = phone.replaceAll(" ", "");
        ZghlMClient.getInstance().login(phone, vcode, new ZghlStateListener() {
            @Override
            public void onError(int code, String msg) {
                DialogProgress.dismissInstance();
                showToast(msg, R.drawable.log_in_no_icon);
                // Re-enables login according to the current flags so the user can retry after
                // attemptLogin disabled the button.
                updateLoginButton();
            }

            @Override
            public void onSuccess(int code, String msg) {
                // On success the order is: connect MQTT, persist "sp_islogin", notify OSUtils,
                // dismiss progress, open home, then finish so back does not return here.
                MQTTServiceHelper.getInstance().startOrConnectMqtt();
                ZGSpUtil.put("sp_islogin", true);
                OSUtils.onLoginSuccess();
                DialogProgress.dismissInstance();
                goHome();
                finish();
            }
        });
    }

    private void showPrivacyDialog() {

        // Once the user has agreed, the stored flag skips this dialog on every later launch.
        boolean privacyState = (boolean) ZGSpUtil.get("user_privacy_state", false);

        if (privacyState) {
            return;
        }

        final BottomSheetDialog dialog = new BottomSheetDialog(LoginActivity.this);
        dialog.setContentView(R.layout.dialog_user_privacy);
        // Not cancelable, so the user must press agree or not-agree to leave the sheet.
        dialog.setCancelable(false);

        CheckBox mCheckBox = dialog.findViewById(R.id.cb_privacy);
        TextView privacyText = dialog.findViewById(R.id.text_privacy);
        TextView agreementText = dialog.findViewById(R.id.text_agreement);

        TextView agreeButton = dialog.findViewById(R.id.btn_agree);
        // The agree button follows the sheet's checkbox, starting from its initial state.
        agreeButton.setEnabled(mCheckBox.isChecked());

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    agreeButton.setEnabled(true);
                else
                    agreeButton.setEnabled(false);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(UserPrivacyActivity.class);
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(UserAgreementActivity.class);
            }
        });


        dialog.findViewById(R.id.btn_not_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing closes the login screen. The flag stays false, so the sheet appears
                // again next time.
                finish();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores agreement before dismissing, so only an explicit agree suppresses the
                // sheet later.
                ZGSpUtil.put("user_privacy_state", true);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its ticks stop updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean msg) {
        // The event data is cast straight to int and shown with a "+" prefix, e.g. 7 becomes "+7".
        // Any non-int data fails the cast.
        if (msg.getCode() == ZgUIEventConstants.EVENT_COUNTRY_CODE) {
            int data = (int) msg.getData();
            String countryCodeStr = "+" + data;
            countryCodeText.setText(countryCodeStr);
        }

    }


    @Override
    public boolean hasEventBus() {
        // Opts this activity into EventBus delivery so onEventMainThread2 receives events.
        return true;
    }

    /**
     * 点击获取验证码
     */
    public void sendLoginCode(final String phone) {

        getCodeText.setTextColor(getResources().getColor(R.color.gray_ae));
        // Ticks every second for 60 s. Each tick shows the whole seconds left before the resend
        // text, e.g. 45300 ms left shows "45".
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                getCodeText.setText((millisUntilFinished / 1000) + getString(R.string.resend));
            }

            public void onFinish() {
                getCodeText.setEnabled(true);
                getCodeText.setTextColor(getResources().getColor(R.color.btn_blue));
                getCodeText.setText(getResources().getString(R.string.login_code_get));
            }
        };
        countDownTimer.start();

        // Whatever the code view shows is sent, including the "+" prefix.
        String countryCode = countryCodeText.getText().toString();
        ZghlMClient.getInstance().getLoginCode(phone, countryCode, new ZghlStateListener() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg, R.drawable.log_in_no_icon);
                // Cancelling stops onFinish, so the 1 s delayed task below restores the enabled
                // state, colour and label instead.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against the view field being null when the delayed task runs.
                        if (getCodeText != null) {
                            getCodeText.setEnabled(true);
                            getCodeText.setTextColor(getResources().getColor(R.color.btn_blue));
                            getCodeText.setText(getResources().getString(R.string.login_code_get));
                        }
                    }
                }, 1000);


            }

            @Override
            public void onSuccess(int code, String msg) {
                showToast(getStringByID(R.string.vcode_send_succ), R.drawable.log_in_ok_icon);
            }
        });
    }

    public void reinitClient() {
        // Re-initialises the client with the app id and secret from ZgAppConfig and shows a toast
        // with the result.
        ZghlMClient.init(LoginActivity.this,
                ZgAppConfig.appId,
                ZgAppConfig.appSecret,
                new ZghlStateListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show("鉴权失败：" + msg);
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        ToastUtils.show("重新鉴权成功");
                    }
                });
    }

    public void goHome() {
        startAct(HomeActivity.class);
    }
}
