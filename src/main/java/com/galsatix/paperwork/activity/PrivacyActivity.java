/*
 * Both documents share one screen; the int extra "Type" that start() puts is read back in initView
 * to pick the title and the text resource.
 */
package com.galsatix.paperwork.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galsatix.paperwork.R;
import com.galsatix.paperwork.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Shows the privacy policy (type 0) or the user agreement (type 1).
 */
public final class PrivacyActivity extends BaseActivity {

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("Type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        // Any value but 1, or no extra at all, shows the privacy policy.
        boolean agreement = getIntent().getIntExtra("Type", 0) == 1;
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle(agreement ? "用户协议" : "隐私政策");
        // The top bar's back button just finishes this activity.
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_content)).setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
    }
}
