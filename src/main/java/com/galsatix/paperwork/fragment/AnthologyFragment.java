/*
 * Shows the anthology categories. The top bar gets a title, and a vertical list gets an adapter
 * that starts empty. A background thread fetches the category list from 文集/cate.txt through
 * AssetUtils.readLines and hands it to the adapter on the UI thread. A click records the item's
 * title and position, and onContentOpen posts a task on the top bar that starts AnthologyActivity
 * with that selection and then resets it. Views are looked up through a per-fragment id cache that
 * is cleared when the view is destroyed.
 */
package com.galsatix.paperwork.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.activity.AnthologyActivity;
import com.galsatix.paperwork.common.BaseSimpleFragment;
import com.galsatix.paperwork.utils.AssetUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;

public final class AnthologyFragment extends BaseSimpleFragment {
    
    /**
     * Maps view ids to found views; filled lazily by findCachedView and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * An empty title and -1 mean no pending selection; onContentOpen acts only when both are set
     * and restores these values afterwards.
     */
    private String selectedTitle = "";
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anthology;
    }
    
    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("文集");

        final class AnthologyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            private final ArrayList<Integer> imgs = CollectionsKt.arrayListOf(
                R.mipmap.ic_anthology01, R.mipmap.ic_anthology02, R.mipmap.ic_anthology03, R.mipmap.ic_anthology04,
                R.mipmap.ic_anthology05, R.mipmap.ic_anthology06, R.mipmap.ic_anthology07, R.mipmap.ic_anthology08,
                R.mipmap.ic_anthology09, R.mipmap.ic_anthology10
            );//文集的背景
            
            AnthologyAdapter() {
                // Starts with no data; the rows arrive later from the background read.
                super(R.layout.item_anthology, null);
            }
            
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // Backgrounds repeat every 10 rows: the row at position 12 uses 12 % 10 = 2, which
                // is ic_anthology03.
                holder.setImageResource(R.id.iv_item, imgs.get(getItemPosition(item) % imgs.size()));
                holder.setText(R.id.tv_item, item);
            }
        }

        final AnthologyAdapter adapter = new AnthologyAdapter();

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
                // The selection is stored before opening because onContentOpen reads it from the
                // fields, not from the click.
                setSelectedTitle(AnthologyFragment.this, adapter.getItem(position));
                setSelectedPosition(AnthologyFragment.this, position);
                // 前两项直接打开，其余先经过 requestContentOpen
                if (position < 2) {
                    // Positions 0 and 1 reach onContentOpen here without passing through
                    // requestContentOpen.
                    onContentOpen();
                } else {
                    openThroughGate(AnthologyFragment.this);
                }

            }
        });
        
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_anthology);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This second lookup is served from viewCache and returns the same RecyclerView.
        recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_anthology);
        recyclerView.setAdapter(adapter);
        // 在子线程读取分类列表，再回到主线程刷新
        ThreadsKt.thread(true, false, null, null, -1, () -> {
            final ArrayList list = AssetUtils.readLines(getHostContext(AnthologyFragment.this), "文集/cate.txt");
            // Adapter data must be changed on the main thread, so the list is handed back through
            // runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    adapter.setList(list);
                }
            });
            return Unit.INSTANCE;
        });
    }
    
    @Override
    protected void onContentOpen() {
        super.onContentOpen();
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                // With the reset values "" and -1 nothing starts, so a second call without a new
                // click does nothing.
                if (!TextUtils.isEmpty(getSelectedTitle(AnthologyFragment.this)) && getSelectedPosition(AnthologyFragment.this) != -1) {
                    AnthologyActivity.Companion.startAnthology(getHostContext(AnthologyFragment.this), getSelectedTitle(AnthologyFragment.this), getSelectedPosition(AnthologyFragment.this));
                }
                setSelectedTitle(AnthologyFragment.this, "");
                setSelectedPosition(AnthologyFragment.this, -1);
            }
        });
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null before the view exists or after it is gone; a miss stored as null reads as
     * absent and is searched again next time.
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
        // Cleared so views of the destroyed hierarchy are not handed out once a new view is
        // created.
        clearFindViewByIdCache();
    }

    /**
     * These static accessors let the anonymous listeners and runnables reach the private state.
     */
    public static final String getSelectedTitle(AnthologyFragment fragment) {
        return fragment.selectedTitle;
    }

    public static final void setSelectedTitle(AnthologyFragment fragment, String title) {
        fragment.selectedTitle = title;
    }

    public static final int getSelectedPosition(AnthologyFragment fragment) {
        return fragment.selectedPosition;
    }

    public static final void setSelectedPosition(AnthologyFragment fragment, int position) {
        fragment.selectedPosition = position;
    }

    public static final void openThroughGate(AnthologyFragment fragment) {
        fragment.requestContentOpen();
    }

    public static final Context getHostContext(AnthologyFragment fragment) {
        return fragment.context;
    }
}
