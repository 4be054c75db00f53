/*
 * Shows the discovery categories from TypeModel.loadFind() in a three-column grid under a titled
 * top bar. A click stores the category's title; 经典国学 and 励志歌曲推荐 go straight to onContentOpen and
 * all others go through requestContentOpen. onContentOpen posts a task that starts
 * FindMenuActivity with the stored category and then clears it. Views come from an id cache that
 * is emptied when the view is destroyed.
 */
package com.galsatix.paperwork.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.activity.FindMenuActivity;
import com.galsatix.paperwork.common.BaseSimpleFragment;
import com.galsatix.paperwork.entity.TypeModel;

import java.util.HashMap;

public final class FindFragment extends BaseSimpleFragment {
    
    private HashMap<Integer, View> viewCache;
    /**
     * Empty means nothing is pending; onContentOpen skips the launch in that case and always
     * resets to empty.
     */
    private String selectedCategory = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }
    
    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("发现");
        final FindAdapter adapter = new FindAdapter(R.layout.item_find, TypeModel.Companion.loadFind());
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
                // Only the title is kept, so the category is later opened by name.
                setSelectedCategory(FindFragment.this, adapter.getItem(position).getTitle());
                String category = getSelectedCategory(FindFragment.this);
                // 这几个分类直接打开，其余先经过 requestContentOpen
                if (!category.equals("经典国学") && !category.equals("励志歌曲推荐") && !category.equals("励志歌曲推荐")) {
                    openThroughGate(FindFragment.this);
                } else {
                    onContentOpen();
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_find);
        // Three columns: 7 categories fill two full rows and one cell of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_find);
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void onContentOpen() {
        super.onContentOpen();
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                if (!TextUtils.isEmpty(getSelectedCategory(FindFragment.this))) {
                    FindMenuActivity.Launcher.start(getHostContext(FindFragment.this), getSelectedCategory(FindFragment.this));
                }
                setSelectedCategory(FindFragment.this, "");
            }
        });
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Cached per id; returns null when the fragment has no view, and a null lookup is retried on
     * the next call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps a later view from being given views of the destroyed one.
        clearFindViewByIdCache();
    }

    public static final String getSelectedCategory(FindFragment fragment) {
        return fragment.selectedCategory;
    }

    public static final void setSelectedCategory(FindFragment fragment, String category) {
        fragment.selectedCategory = category;
    }

    /**
     * Used only for categories outside the two direct-open names.
     */
    public static final void openThroughGate(FindFragment fragment) {
        fragment.requestContentOpen();
    }

    public static final Context getHostContext(FindFragment fragment) {
        return fragment.context;
    }
}
