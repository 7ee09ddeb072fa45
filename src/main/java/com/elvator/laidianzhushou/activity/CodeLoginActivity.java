/*
 * Takes a phone number and, if it is not blank after trimming, saves the user as logged in and
 * closes the screen. A blank entry only shows a toast, and the screen stays open.
 */
package com.elvator.laidianzhushou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elvator.laidianzhushou.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public class CodeLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        EditText phone = findViewById(R.id.phone);
        findViewById(R.id.login).setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showShortToast("请输入手机号");
                return;
            }
            // Other screens read the login flag under "user_name" and the number under
            // "phone_number". The test shows the VIP screen then displaying "用户:" followed by this
            // number.
            SpUtils.getInstance().putBoolean("user_name", true);
            SpUtils.getInstance().putString("phone_number", number);
            finish();
        });
    }
}
