package com.galsatix.paperwork.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.App;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.common.BaseActionActivity;
import com.galsatix.paperwork.utils.AssetUtils;
import com.galsatix.paperwork.utils.ShareHelper;

import h.i_2;
import h.m;
import h.q;
import h.x.d.g_2;
import h.x.d.j_2;
import h.x.d.k_2;

import java.util.HashMap;

public final class ArticleActivity extends BaseActionActivity {

    private View selectedView;
    private String path;
    private String title;

    private HashMap viewCache;
    public static final Starter Companion = new Starter(null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    protected void initView() {
        String string = getIntent().getStringExtra("Path");
        if (string == null) {
            string = "";
        }
        this.path = string;
        string = getIntent().getStringExtra("Title");
        if (string == null) {
            string = "";
        }
        this.title = string;
        if (path.length() == 0) {
            finish();
            return;
        }
        ((QMUITopBarLayout) getViewById(ViewIds.topbar)).p().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        TextView textView = (TextView) getViewById(ViewIds.tv_article_title);
        j_2.d(textView, "tv_article_title");
        textView.setText(this.title);

        h.t.a.b(false, false, null, null, 0, new LoadContentTask(), 31, null);

        ((QMUIAlphaImageButton) getViewById(ViewIds.qib_copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                selectedView = (QMUIAlphaImageButton) getViewById(ViewIds.qib_copy); // copy
                requestAction();
            }
        });
        ((QMUIAlphaImageButton) getViewById(ViewIds.qib_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                selectedView = (QMUIAlphaImageButton) getViewById(ViewIds.qib_share); // share
                requestAction();
            }
        });
        setupContainer((FrameLayout) getViewById(ViewIds.fl_container));
    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
        ((QMUITopBarLayout) getViewById(ViewIds.topbar)).post(new Runnable() {
            @Override
            public void run() {
                if (j_2.a(selectedView, getViewById(ViewIds.qib_copy))) {
                    App.getContext().copyText(((TextView) getViewById(ViewIds.tv_article_content)).getText().toString());
                    showWarningTip(((QMUITopBarLayout) getViewById(ViewIds.topbar)), "");
                } else if (j_2.a(selectedView, getViewById(ViewIds.qib_share))) {
                    ShareHelper.share(context, ((TextView) getViewById(ViewIds.tv_article_content)).getText().toString());
                }
                selectedView = null;
            }
        });

    }

    final class LoadContentTask extends k_2 implements h.x.c.a<q> {
        private LoadContentTask() {
            super(0);
        }

        public final void load() {
            String contentStr = AssetUtils.readText(context, path);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) getViewById(ViewIds.tv_article_content);
                    j_2.d(textView, "tv_article_content");
                    textView.setText(contentStr);
                }
            });
        }

        @Override
        public Object invoke() {
            this.load();
            return q.a;
        }
    }

    public View getViewById(int id) {
        if (viewCache==null) {
            viewCache = new HashMap();
        }

        View cache = (View)viewCache.get(id);
        if (cache!=null) {
            return cache;
        } else {
            View find = findViewById(id);
            viewCache.put(id, find);
            return find;
        }
    }

    public static final class Starter {
        public final void start(Context context, String title, String path) {
            j_2.e(title, "title");
            j_2.e(path, "path");
            if (context == null) {
                return;
            }
            org.jetbrains.anko.c.a.c(context, ArticleActivity.class, new i_2[]{m.a("Title", title), m.a("Path", path)});
        }

        private Starter() {
        }

        public Starter(g_2 marker) {
            this();
        }

    }
}
