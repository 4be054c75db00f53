package com.galsatix.paperwork.loginAndVip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the sign-in and VIP pages (sign-in and VIP are services that are not rebuilt):
 * it says that they are not available here.
 */
public class RegisterActivity extends Activity {

    public static void start(Context context, boolean vip) {
        context.startActivity(new Intent(context, RegisterActivity.class).putExtra("Vip", vip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("登录与会员服务未接入");
        setContentView(text);
    }
}
