/*
 * Shows a titled feedback screen whose back button and submit button both close it; submit first
 * shows a thank-you toast. Views are looked up through a per-activity cache that is filled on
 * first access.
 */
package com.galsatix.paperwork.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).setTitle("给点建议");
        ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ((TextView) getCachedView(ViewIds.tv_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting only shows a long toast before finishing; no input is read here.
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵建议~", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }


    private HashMap viewCache = null;
    /**
     * Looks up a view by id and memoizes it in viewCache; a null result is stored, but because a
     * stored null reads as a miss, the lookup runs again on the next call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        if (view != null) {
            return view;
        } else {
            view = findViewById(id);
            viewCache.put(id, view);
            return view;
        }
    }
}
