/*
 * Shows a static about screen: a top bar whose back button acts like the system back key, and
 * three text views filled in initView, one of them with the customer service contact from
 * ContactInfo.
 */
package com.galsatix.paperwork.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.base.BaseActivity;
import com.galsatix.paperwork.config.ContactInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @SuppressLint("")
    @Override
    protected void initView() {
        ((QMUITopBarLayout) getViewById(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout) getViewById(ViewIds.topbar)).addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onBackPressed();
                    }
                });
        TextView tv_app_version = (TextView) getViewById(ViewIds.tv_app_version);
        // Throws if the layout has no view with this id, rather than failing later on setText.
        Intrinsics.checkNotNullExpressionValue(tv_app_version, "tv_app_version");
        tv_app_version.setText("");

        TextView tv_customer_service = (TextView) getViewById(ViewIds.tv_customer_service);
        Intrinsics.checkNotNullExpressionValue(tv_customer_service, "tv_customer_service");
        tv_customer_service.setText("" + ContactInfo.serviceContact);

        TextView tv_service_des=(TextView)getViewById(ViewIds.tv_service_des);
        Intrinsics.checkNotNullExpressionValue(tv_service_des,"tv_service_des");
        tv_service_des.setText("");
    }


    /**
     * Lazily created map from view id to the view found for it, so repeated lookups skip
     * findViewById.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for id, or looks it up and caches it; a null result is stored but
     * counts as a miss, so a missing id is searched again on each call.
     */
    public View getViewById(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View cache = (View) viewCache.get(id);
        if (cache != null) {
            return cache;
        } else {
            View find = findViewById(id);
            viewCache.put(id, find);
            return find;
        }
    }

}
