/*
 * Lists lines of text from bundled asset files, each row with a copy and a share button. Starter
 * puts the source into intent extras: either an anthology position or an asset path with a split
 * flag. initView builds the list and starts LoadListTask on a worker thread, which reads the
 * chosen file and hands the items back to the adapter on the UI thread. A button tap stores the
 * row text and button id in fields and calls requestAction; the copy or share itself runs later in
 * onActionReady, which reads those fields.
 */
package com.galsatix.paperwork.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AnthologyActivity extends AdActivity {

    private DetailsAdapter adapter;

    /**
     * Shared launcher; callers start this screen through Companion rather than building the intent
     * themselves.
     */
    public static final Starter Companion = new Starter(null);

    /**
     * -1 matches neither button id, so onActionReady does nothing for it.
     */
    private int selectedViewId = -1;
    private String selectedItem;
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anthology;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout qb = (QMUITopBarLayout) getViewById(ViewIds.topbar);
        String string = getIntent().getStringExtra("Title");
        if (string == null) {
            string = "";
        }
        qb.setTitle(string);

        qb.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });


        this.adapter = new DetailsAdapter();
        // Only taps on these two child views reach the listener below; the rest of the row is not
        // clickable through it.
        adapter.addChildClickViewIds(R.id.qib_item1, R.id.qib_item2);

        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                Intrinsics.checkNotNullParameter(baseAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "view");
                String item = AnthologyActivity.this.adapter.getItem(position);
                selectedItem = item;
                // Row text and button id are saved before requestAction so onActionReady can act
                // on them later.
                selectedViewId = view.getId();
                AnthologyActivity.this.requestAction();
            }
        });

        RecyclerView rv = (RecyclerView) getViewById(ViewIds.recycler_anthology);
        Intrinsics.checkNotNullExpressionValue(rv, "recycler_anthology");
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv.setAdapter(adapter);

        loadData();
        FrameLayout fl_ad = (FrameLayout) getViewById(ViewIds.fl_container);
        showBannerAd(fl_ad);

    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
        // Nothing is done until a row button has been tapped.
        if (selectedItem == null) return;

        ((QMUITopBarLayout) getViewById(ViewIds.topbar)).post(new Runnable() {
            @Override
            public void run() {
                switch (selectedViewId) {
                    case R.id.qib_item1:
                        App.getContext().copyText(selectedItem);
                        showWarningTip(((QMUITopBarLayout) getViewById(ViewIds.topbar)), "");
                        break;
                    case R.id.qib_item2:
                        ShareHelper.share(AnthologyActivity.this, selectedItem);
                        break;
                }
            }
        });
    }

    private void loadData() {
        // Kotlin's thread(): start at once, not a daemon, default class loader and name, priority
        // -1 meaning the default is kept.
        ThreadsKt.thread(true, false, null, null, -1, new LoadListTask());
    }

    /**
     * Same lookup cache as the other screens: null results are stored but looked up again on every
     * call.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    /**
     * Binds each string of the list to the tv_item text of one row.
     */
    private static final class DetailsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {

        public DetailsAdapter() {
            super(R.layout.item_anthology_details);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String str) {
            Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
            Intrinsics.checkNotNullParameter(str, "item");
            baseViewHolder.setText(R.id.tv_item, str);
        }
    }

    public static final class Starter {
        // Default-argument form: needSplit stays false when bit 8 of mask is set
        public static void startFromPath$default(Starter starter, Context context, String title, String path, boolean needSplit, int mask, Object marker) {
            // For example mask 8 passes false even when needSplit is true, while mask 0 passes
            // needSplit through.
            starter.startFromPath(context, title, path, (mask & 8) != 0 ? false : needSplit);
        }

        public final void startFromPath(Context context, String title, String path, boolean needSplit) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(path, "path");
            // A null context makes the call a silent no-op.
            if (context == null) {
                return;
            }
            // The pairs become intent extras; Type Find sends LoadListTask down its path branch.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context,
                    AnthologyActivity.class,
                    new Pair[]{
                            TuplesKt.to("Type", "Find"),
                            TuplesKt.to("Title", title),
                            TuplesKt.to("Path", path),
                            TuplesKt.to("NeedSplit", Boolean.valueOf(needSplit)),
                    });
        }

        public final void startAnthology(Context context, String title, int position) {
            Intrinsics.checkNotNullParameter(title, "title");

            if (context == null) {
                return;
            }
            // Type Anthology makes LoadListTask read a numbered file instead of Path.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context,
                    AnthologyActivity.class,
                    new Pair[]{
                            TuplesKt.to("Type", "Anthology"),
                            TuplesKt.to("Title", title),
                            TuplesKt.to("Position", Integer.valueOf(position)),
                    });
        }

        private Starter() {
        }

        public Starter(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Runs on the worker thread started by loadData; invoke just forwards to load.
     */
    private final class LoadListTask extends Lambda<Unit> implements Function0<Unit> {
        LoadListTask() {
            super(0);
        }

        public final void load() {
            String fileName;
            String type = getIntent().getStringExtra("Type");
            final ArrayList items = new ArrayList();
            List result;
            if (Intrinsics.areEqual("Anthology", type)) {
                // Positions are zero-based while files are one-based: position 0 reads 1.txt,
                // position 4 reads 5.txt.
                int position = getIntent().getIntExtra("Position", 0) + 1;
                result = AssetUtils.readLines(context, position + ".txt");
            } else {
                fileName = getIntent().getStringExtra("Path");
                boolean needSplit = getIntent().getBooleanExtra("NeedSplit", false);
                if (needSplit) {
                    String dataText = AssetUtils.readText(context, fileName);
                    Intrinsics.checkNotNullExpressionValue(dataText, "dataText");
                    // The whole file is one string split on every *, keeping empty pieces, so
                    // "a*b*" gives a, b and an empty item.
                    result = StringsKt.split(dataText, new String[]{"*"}, false, 0);
                } else {
                    // Without splitting, each line of the file becomes one item.
                    result = AssetUtils.readLines(context, fileName);
                }
            }

            items.addAll(result);

            // The adapter is only touched on the UI thread; setList replaces any earlier items.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setList(items);
                }
            });
        }

        @Override
        public Unit invoke() {
            this.load();
            return Unit.INSTANCE;
        }
    }
}
