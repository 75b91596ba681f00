/*
 * Collects a numeric account password, combines it with the current date and minute through crypt,
 * and opens EyeLockPasswordShowActivity with the resulting 8-character code. It then finishes
 * itself, so going back skips this entry screen. initView wires the commit button and a
 * TextWatcher that makes the button clickable only once at least 6 characters are typed. onClick
 * then samples the clock into mTime, pads the text into mPwd and lets crypt fill mResult. The
 * three char arrays are fields reused across clicks and are fully overwritten each time.
 */
package com.fenlanor.community.service;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlanor.community.R;
import com.fenlanor.openui.base.BaseTitleActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * @Description 输入手机密钥
 * @File com.fenlanor.community.service.EyeLockPasswordActivity
 */
public class EyeLockPasswordActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText mPassword;
    private Button mCommit;
    /**
     * Holds raw numeric values stored as chars, not digit characters: century, two-digit year,
     * 1-based month, day, hour, minute.
     */
    private char[] mTime = new char[6];
    /**
     * Takes the first 8 typed characters, with 0 in every position past the end of the text.
     */
    private char[] mPwd = new char[8];
    private char[] mResult = new char[8];

    /**
     * 加密方法
     *
     * @param time   时间：年的前两位、年的后两位、月、日、时、分；分钟的个位小于5时取3，否则取7
     * @param input  输入的账户密码，不足8位时以'\0'补齐，第7、8位为'\0'时按10计算
     * @param output 输出密码
     */
    private void crypt(char[] time, char[] input, char[] output) {
        final long[] n = new long[15];//运算集合
        final long[] salt = new long[15];//数据因子
        salt[0] = 0;
        salt[1] = 0;
        salt[2] = 0;
        salt[3] = 0;
        salt[4] = 0;
        salt[5] = 0;
        salt[6] = 0;
        salt[7] = 0;
        salt[8] = 0;
        salt[9] = 0;
        salt[10] = 0;
        salt[11] = 0;
        salt[12] = 0;
        salt[13] = 0;
        salt[14] = 0;
        n[0] = time[0];
        n[1] = time[1];
        n[2] = time[2];
        n[3] = time[3];
        n[4] = time[4];
        n[5] = time[5];
        // Snaps the minute to 3 or 7 within its ten-minute block, so every minute from 40 to 44
        // yields 43 and every minute from 45 to 49 yields 47.
        long lUnit = n[5] % 10;
        if (lUnit < 5) {
            n[5] = n[5] - lUnit + 3;
        } else {
            n[5] = n[5] - lUnit + 7;
        }
        // Digits become 0-9 by subtracting '0'; any other character gives a value outside that
        // range and is used unchanged.
        n[6] = input[0] - '0';
        n[7] = input[1] - '0';
        n[8] = input[2] - '0';
        n[9] = input[3] - '0';
        n[10] = input[4] - '0';
        n[11] = input[5] - '0';
        // A missing 7th or 8th character arrives as 0 from the padding and counts as 10, so a 6-
        // or 7-digit password differs from one ending in a real 0.
        if (input[6] != 0) {
            n[12] = input[6] - '0';
        } else {
            n[12] = 10;
        }
        if (input[7] != 0) {
            n[13] = input[7] - '0';
        } else {
            n[13] = 10;
        }
        n[14] = 0;
        for (int i = 0; i < 14; i++) {
            n[14] += n[i];
        }
        // If the first 14 values sum to less than 25, every output char is set to 240 and the
        // method returns before the '0' offset is added, so the result is not made of digits.
        if (n[14] < 25) {
            output[0] = 240;
            output[1] = 240;
            output[2] = 240;
            output[3] = 240;
            output[4] = 240;
            output[5] = 240;
            output[6] = 240;
            output[7] = 240;
            return;
        }
        // Weights each slot by i*(i+1), so the same digit counts more in a later slot; n[0] has
        // weight 0 and drops out.
        long lTemp = 0;
        for (int i = 0; i < 15; i++) {
            lTemp += n[i] * i * (i + 1);
        }
        lTemp ^= 0xaffa;
        // Takes digits from the mixed value, e.g. lTemp 12345 gives hundreds 3, tens 4,
        // (12345+3+4)%10 = 2 and (12345/23)%10 = 536%10 = 6.
        output[0] = (char) ((lTemp % 1000) / 100);
        output[1] = (char) ((lTemp % 100) / 10);
        output[2] = (char) ((lTemp + output[0] + output[1]) % 10);
        output[3] = (char) ((lTemp / 23) % 10);
        lTemp = 0;
        for (int i = 0; i < 15; i++) {
            lTemp += n[i] * salt[i] * i * i;
        }
        lTemp ^= 0xaffa;
        output[4] = (char) ((lTemp % 1000) / 100);
        output[5] = (char) ((lTemp % 100) / 10);
        output[6] = (char) ((lTemp + output[4] + output[5]) % 10);
        output[7] = (char) ((lTemp / 23) % 10);
        // Turns each value 0-9 into its digit character.
        for (int i = 0; i < 8; i++) {
            output[i] += '0';
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_eyelock_password);
        setTitle(getString(R.string.eyelock_name));
    }

    @Override
    public void initView() {
        mPassword = (EditText) findViewById(R.id.eyelock_password_et);
        mCommit = (Button) findViewById(R.id.eyelock_password_commit);
        // setOnClickListener makes the view clickable, so setClickable(false) must follow it, or
        // the button would accept taps before 6 characters are typed.
        mCommit.setOnClickListener(this);
        mCommit.setClickable(false);
        mPassword.addTextChangedListener(new NameTextWatcher());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.eyelock_password_commit) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Calendar.MONTH is zero-based, hence the +1; each field is stored as a number, e.g.
            // year 2024 gives 20 and 24.
            mTime[0] = (char) (calendar.get(Calendar.YEAR) / 100);
            mTime[1] = (char) (calendar.get(Calendar.YEAR) % 100);
            mTime[2] = (char) ((calendar.get(Calendar.MONTH)) + 1);
            mTime[3] = (char) (calendar.get(Calendar.DAY_OF_MONTH));
            mTime[4] = (char) (calendar.get(Calendar.HOUR_OF_DAY));
            mTime[5] = (char) (calendar.get(Calendar.MINUTE));
            String s = mPassword.getText().toString();
            // Characters beyond the eighth are dropped, and shorter text is padded with 0, which
            // crypt treats as absent for positions 7 and 8.
            for (int i1 = 0; i1 < 8; i1++) {
                if (i1 >= s.length()) {
                    mPwd[i1] = 0;
                } else {
                    mPwd[i1] = s.charAt(i1);
                }
            }
            crypt(mTime, mPwd, mResult);
            String password = "";
            for (int i1 = 0; i1 < mResult.length; i1++) {
                password += mResult[i1];
            }
            startAct(EyeLockPasswordShowActivity.class, "password", password);
            finish();
        }
    }

    private class NameTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable str) {
            String content = str.toString();
            // Six characters is the minimum crypt needs, because positions 1 to 6 are read as
            // digits with no fallback for padding.
            if (TextUtils.isEmpty(content) || content.length() < 6) {
                mCommit.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
                mCommit.setClickable(false);
            } else {
                mCommit.setBackgroundResource(R.drawable.btn_next);
                mCommit.setClickable(true);
            }
        }
    }
}
