/*
 * Shows one text article read from an asset path, with its title, a banner in fl_container, and
 * copy and share buttons. The path and title come from the extras set by Starter; an empty or
 * missing path closes the screen at once. LoadContentTask reads the file on a worker thread and
 * sets the text on the UI thread. Each button records itself in selectedView and calls
 * requestAction, and onActionReady then copies or shares whatever text the content view shows at
 * that moment.
 */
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
import com.galsatix.paperwork.ad.AdActivity;
import com.galsatix.paperwork.utils.AssetUtils;
import com.galsatix.paperwork.utils.ShareHelper;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class ArticleActivity extends AdActivity {

    /**
     * Button whose action is pending; null when none is.
     */
    private View selectedView;
    private String path;
    private String title;

    private HashMap viewCache;
    /**
     * Shared launcher; other screens open an article through Companion.start.
     */
    public static final Starter Companion = new Starter(null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    protected void initView() {
        String string = getIntent().getStringExtra("Path");
        // A missing extra is treated as empty, so the length check below also catches it.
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
            // Returning stops the rest of setup from running on a finishing activity.
            return;
        }
        ((QMUITopBarLayout) getViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        TextView textView = (TextView) getViewById(ViewIds.tv_article_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_article_title");
        textView.setText(this.title);

        // Started before the button listeners are set, so content may arrive after the user can
        // already tap copy.
        ThreadsKt.thread(true, false, null, null, -1, new LoadContentTask());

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
        showBannerAd((FrameLayout) getViewById(ViewIds.fl_container));
    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
        ((QMUITopBarLayout) getViewById(ViewIds.topbar)).post(new Runnable() {
            @Override
            public void run() {
                // Matching by identity works because getViewById returns the same cached button
                // instance that the click listener stored.
                if (Intrinsics.areEqual(selectedView, getViewById(ViewIds.qib_copy))) {
                    App.getContext().copyText(((TextView) getViewById(ViewIds.tv_article_content)).getText().toString());
                    showWarningTip(((QMUITopBarLayout) getViewById(ViewIds.topbar)), "");
                } else if (Intrinsics.areEqual(selectedView, getViewById(ViewIds.qib_share))) {
                    ShareHelper.share(context, ((TextView) getViewById(ViewIds.tv_article_content)).getText().toString());
                }
                // Cleared so a later onActionReady without a new tap does nothing.
                selectedView = null;
            }
        });

    }

    /**
     * Work passed to Kotlin's thread() in initView; invoke forwards to load and returns Unit.
     */
    final class LoadContentTask extends Lambda<Unit> implements Function0<Unit> {
        private LoadContentTask() {
            super(0);
        }

        public final void load() {
            // Runs off the UI thread; only the setText below is posted back to it.
            String contentStr = AssetUtils.readText(context, path);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) getViewById(ViewIds.tv_article_content);
                    Intrinsics.checkNotNullExpressionValue(textView, "tv_article_content");
                    textView.setText(contentStr);
                }
            });
        }

        @Override
        public Unit invoke() {
            this.load();
            return Unit.INSTANCE;
        }
    }

    /**
     * Caches views by id; a null lookup is stored but tried again on the next call.
     */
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
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(path, "path");
            // With a null context nothing is started.
            if (context == null) {
                return;
            }
            // Title and Path are the only extras initView reads.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, ArticleActivity.class, new Pair[]{TuplesKt.to("Title", title), TuplesKt.to("Path", path)});
        }

        private Starter() {
        }

        public Starter(DefaultConstructorMarker marker) {
            this();
        }

    }
}
