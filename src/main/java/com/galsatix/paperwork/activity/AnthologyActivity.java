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
import com.galsatix.paperwork.common.BaseActionActivity;
import com.galsatix.paperwork.utils.AssetUtils;
import com.galsatix.paperwork.utils.ShareHelper;

import h.c0.g_2;
import h.i_2;
import h.m;
import h.q;
import h.x.d.j_2;
import h.x.d.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AnthologyActivity extends BaseActionActivity {

    private DetailsAdapter adapter;

    public static final Starter Companion = new Starter(null);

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
        qb.w(string);

        QMUITopBarLayout qb2 = (QMUITopBarLayout) getViewById(ViewIds.topbar);
        qb2.p().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });


        this.adapter = new DetailsAdapter();
        com.chad.library.a.a.a adapter = this.adapter;
        if (adapter == null) j_2.t("mAdapter");
        adapter.e(R.id.qib_item1, R.id.qib_item2);

        com.chad.library.a.a.a adapter2 = this.adapter;
        if (adapter2 == null) j_2.t("mAdapter");

        adapter2.T(new com.chad.library.a.a.c.b() {
            @Override
            public final void a(com.chad.library.a.a.a baseAdapter, View view, int num) {
                j_2.e(baseAdapter, "<anonymous parameter 0>");
                j_2.e(view, "view");
                String item = AnthologyActivity.this.adapter.z(num);
                selectedItem = item;
                selectedViewId = view.getId();
                AnthologyActivity.this.requestAction();
            }
        });

        RecyclerView rv = (RecyclerView) getViewById(ViewIds.recycler_anthology);
        j_2.d(rv, "recycler_anthology");
        rv.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView rv2 = (RecyclerView) getViewById(ViewIds.recycler_anthology);
        j_2.d(rv2, "recycler_anthology");
        DetailsAdapter detailsAdapter = this.adapter;
        if (detailsAdapter == null) j_2.t("mAdapter");
        rv2.setAdapter(detailsAdapter);

        loadData();
        FrameLayout fl_ad = (FrameLayout) getViewById(ViewIds.fl_container);
        setupContainer(fl_ad);

    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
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
        h.t.a.b(false, false, null, null, 0, new LoadListTask(), 31, null);
    }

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

    private static final class DetailsAdapter extends com.chad.library.a.a.a<String, BaseViewHolder> {

        public DetailsAdapter() {
            super(R.layout.item_anthology_details, null, 2, null);
        }

        @Override
        protected void k(BaseViewHolder baseViewHolder, String str) {
            j_2.e(baseViewHolder, "holder");
            j_2.e(str, "item");
            baseViewHolder.setText(R.id.tv_item, str);
        }
    }

    public static final class Starter {
        // Default-argument form: needSplit stays false when bit 8 of mask is set
        public static void startFromPath$default(Starter starter, Context context, String title, String path, boolean needSplit, int mask, Object marker) {
            starter.startFromPath(context, title, path, (mask & 8) != 0 ? false : needSplit);
        }

        public final void startFromPath(Context context, String title, String path, boolean needSplit) {
            j_2.e(title, "title");
            j_2.e(path, "path");
            if (context == null) {
                return;
            }
            org.jetbrains.anko.c.a.c(context,
                    AnthologyActivity.class,
                    new i_2[]{
                            m.a("Type", "Find"),
                            m.a("Title", title),
                            m.a("Path", path),
                            m.a("NeedSplit", Boolean.valueOf(needSplit)),
                    });
        }

        public final void startAnthology(Context context, String title, int position) {
            j_2.e(title, "title");

            if (context == null) {
                return;
            }
            org.jetbrains.anko.c.a.c(context,
                    AnthologyActivity.class,
                    new i_2[]{
                            m.a("Type", "Anthology"),
                            m.a("Title", title),
                            m.a("Position", Integer.valueOf(position)),
                    });
        }

        private Starter() {
        }

        public Starter(h.x.d.g_2 marker) {
            this();
        }

    }

    private final class LoadListTask extends k_2 implements h.x.c.a<q> {
        LoadListTask() {
            super(0);
        }

        public final void load() {
            String fileName;
            String type = getIntent().getStringExtra("Type");
            final ArrayList items = new ArrayList();
            List result;
            if (j_2.a("Anthology", type)) {
                int position = getIntent().getIntExtra("Position", 0) + 1;
                Context todo_context = AnthologyActivity.this.context;
                StringBuilder sb = new StringBuilder();
                sb.append(position);
                sb.append(".txt");
                String fileName_todo = sb.toString();
                result = AssetUtils.readLines(todo_context, fileName_todo);
            } else {
                fileName = getIntent().getStringExtra("Path");
                boolean needSplit = getIntent().getBooleanExtra("NeedSplit", false);
                if (needSplit) {
                    fileName = AssetUtils.readText(context, fileName);
                    j_2.d(fileName, "dataText");
                    result = g_2.k0(fileName, new String[]{"*"}, false, 0, 6, null);
                } else {
                    result = AssetUtils.readLines(context, fileName);
                }
            }

            items.addAll(result);

            final List finalTempList = items;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.Q(finalTempList);
                }
            });
        }

        @Override
        public Object invoke() {
            this.load();
            return q.a;
        }
    }
}
