/*
 * Lists copywriting entries of one category, or search results, from CopywriterRepository in
 * pages. The first page loads on start and each further page loads when the list is pulled from
 * the bottom edge. Tapping one of two buttons in a row stores that row's model and the button id,
 * then asks the ad base class for an action. onActionReady later copies or shares the stored text,
 * depending on the button. The Type intent extra picks the mode and Model carries the search
 * query; the Companion start methods set both.
 */
package com.galsatix.paperwork.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.galsatix.paperwork.App;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.ad.AdActivity;
import com.galsatix.paperwork.entity.CopywritersModel;
import com.galsatix.paperwork.util.CopywriterRepository;
import com.galsatix.paperwork.utils.ShareHelper;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class CopywritersActivity extends AdActivity {

    private CopywritersAdapter adapter;
    /**
     * Default category used when no Type extra is passed; the value "Search" switches the screen
     * to search mode.
     */
    private String type = "友情";
    /**
     * Set by the last row-button tap and read later in onActionReady; selectedId holds the tapped
     * view id and is -1 before any tap.
     */
    private CopywritersModel selectedModel;
    private int selectedId = -1;

    /**
     * Builds a full-size, centered image that the adapter shows while the list has no items.
     */
    private View createEmptyView () {
        ImageView emptyView = new ImageView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setImageResource(R.mipmap.ic_inspiration_empty);
        emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return emptyView;
    }

    /**
     * Zero-based index of the next page to fetch; loadData advances it after each load, so 0 means
     * the list has not been filled yet.
     */
    private int page;
    private void loadData () {
        final List<CopywritersModel> lists;
        if (type.equals("Search")) {
            // A missing query becomes an empty string, so search never receives null.
            String query = getIntent().getStringExtra("Model") == null ? "" : getIntent().getStringExtra("Model");
            lists = CopywriterRepository.search(query, page);
        }else {
            lists = CopywriterRepository.loadByType(type, page);
        }
        // The first page replaces the list, later pages are appended
        if (page == 0) {
            adapter.setNewInstance(lists);
        } else {
            adapter.addData(lists);
        }
        // Advances even when a page comes back empty, so the next pull asks for the page after it.
        page++;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copywriters;
    }

    @Override
    protected void initView () {
        // Keeps the default category when the Type extra is absent.
        type = getIntent().getStringExtra("Type") == null ? type : getIntent().getStringExtra("Type");

        if (type.equals("Search")) {
            ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).setTitle("搜索结果");
        }else {
            ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).setTitle(type);
        }

        ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new CopywritersAdapter();
        adapter.setEmptyView(createEmptyView());
        // Only these two child views in each row raise the child-click callback below.
        adapter.addChildClickViewIds(R.id.qib_item1, R.id.qib_item2);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                selectedModel = adapter.getItem(position);
                selectedId = view.getId();
                // Hands off to the ad base class; the stored selection is acted on in
                // onActionReady.
                requestAction();
            }
        });
        ((RecyclerView) getCachedView(ViewIds.recycler_copywriters)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) getCachedView(ViewIds.recycler_copywriters)).setAdapter(adapter);

        // The first load runs with page 0, so setNewInstance fills the adapter.
        loadData();

        ((QMUIPullLayout) getCachedView(ViewIds.pull_layout)).setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public void onActionTriggered(final QMUIPullLayout.PullAction action) {
                // The bottom edge loads the next page after a short delay; other edges just finish
                if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    ((QMUIPullLayout) getCachedView(ViewIds.pull_layout)).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // finishActionRun comes after loadData, so the pull indicator stays
                            // until the new page is in the adapter.
                            loadData();
                            ((QMUIPullLayout) getCachedView(ViewIds.pull_layout)).finishActionRun(action);
                        }
                    }, 500);
                } else {
                    ((QMUIPullLayout) getCachedView(ViewIds.pull_layout)).post(new Runnable() {
                        @Override
                        public void run() {
                            ((QMUIPullLayout) getCachedView(ViewIds.pull_layout)).finishActionRun(action);
                        }
                    });
                }
            }
        });

        showBannerAd((FrameLayout) getCachedView(ViewIds.fl_container));
    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
        // Without a stored selection, for example when no row button has been tapped, nothing is
        // copied or shared.
        if (selectedModel == null) {
            return;
        }
        ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public void run() {
                // Any other id, including the initial -1, does nothing.
                switch (selectedId) {
                    case R.id.qib_item1:
                        App.getContext().copyText(selectedModel.getContent());
                        showSuccessTip((QMUITopBarLayout) getCachedView(ViewIds.top_bar), "复制成功");
                        break;
                    case R.id.qib_item2:
                        ShareHelper.share(CopywritersActivity.this, selectedModel.getContent());
                        break;
                }
            }
        });
    }

    /**
     * Binds each row: the picture through Glide, with an error image if loading fails, and the
     * content text.
     */
    private static final class CopywritersAdapter extends BaseQuickAdapter<CopywritersModel, BaseViewHolder> {
        public CopywritersAdapter() {
            super(R.layout.item_copywriting, null);
        }
        @Override
        protected void convert(BaseViewHolder holder, CopywritersModel item) {
            Glide.with(getContext()).load(item.getPic()).error(R.mipmap.ic_img_error).into((ImageView) holder.getView(R.id.iv_item));
            holder.setText(R.id.tv_item, item.getContent());
        }
    }


    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the list for one category; a null context is ignored.
         */
        public final void start(Context activity, String type) {
            if (activity != null) {
                AnkoInternals.internalStartActivity(activity, CopywritersActivity.class, new Pair[]{TuplesKt.to("Type", type)});
            }
        }

        /**
         * Opens the list in search mode, with model as the query text.
         */
        public final void startSearch(Context activity, String model) {
            if (activity != null) {
                AnkoInternals.internalStartActivity(activity, CopywritersActivity.class, new Pair[]{TuplesKt.to("Type", "Search"), TuplesKt.to("Model", model)});
            }
        }
    }

    private HashMap viewCache = null;
    /**
     * Memoizing view lookup: a null findViewById result is stored, but a stored null reads as a
     * miss, so that id is looked up again on the next call.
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
