/*
 * Home screen for browsing and searching copywriting. It titles the top bar and wires four
 * buttons, each opening CopywritersActivity with a fixed category. It also fills a vertical list
 * from HomeAdapter whose rows open it with the row's title. Pressing Enter in the search box
 * either shows a toast for empty input or calls requestContentOpen through doSearch. onContentOpen
 * posts a task that hides the keyboard and starts the search with the text the box holds when the
 * task runs.
 */
package com.galsatix.paperwork.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.activity.CopywritersActivity;
import com.galsatix.paperwork.adapter.HomeAdapter;
import com.galsatix.paperwork.common.BaseSimpleFragment;

import java.util.HashMap;

public final class HomeFragment extends BaseSimpleFragment {
    
    /**
     * Maps view ids to found views; built on first lookup and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
    
    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("文案");
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_friendship)).
            setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The four buttons differ only in the category string passed: 友情, 唯美, 伤感 and
                    // 文艺.
                    CopywritersActivity.Companion.start(getHostContext(HomeFragment.this), "友情");
                }
            });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_beautiful)).
            setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CopywritersActivity.Companion.start(getHostContext(HomeFragment.this), "唯美");
                }
            });
    ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_sad)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CopywritersActivity.Companion.start(getHostContext(HomeFragment.this), "伤感");
                }
            });
    ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_literary)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CopywritersActivity.Companion.start(getHostContext(HomeFragment.this), "文艺");
                }
            });
        final HomeAdapter adapter = new HomeAdapter();
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
                // The row's title is passed as the category, the same way the buttons pass theirs.
                CopywritersActivity.Companion.start(getHostContext(HomeFragment.this), adapter.getItem(position).getTitle());
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Served from the cache, so this is the RecyclerView found just above.
        recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_home);
        recyclerView.setAdapter(adapter);
        // 软键盘回车键抬起时触发搜索
        ((EditText) findCachedView(ViewIds.et_search)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the Enter key-up is acted on, so one press searches once; key-down and
                // every other key return false and reach the EditText's own handling.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    EditText editText = (EditText) findCachedView(ViewIds.et_search);

                    // Only a length of 0 counts as empty: " " has length 1 and is searched.
                    if(editText.getText().toString().length() == 0) {
                        Toast toast = Toast.makeText(requireActivity(), "请输入搜索内容", Toast.LENGTH_SHORT);
                        toast.show();
                        // Returning true consumes the key, so the box does not also handle the
                        // Enter.
                        return true;
                    }
                    doSearch(HomeFragment.this);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    
    @Override
    protected void onContentOpen() {
        super.onContentOpen();
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                // The keyboard is hidden before the search screen is started.
                com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard((EditText) findCachedView(ViewIds.et_search));
                // The text is read when the posted task runs, not when Enter was pressed.
                CopywritersActivity.Companion.startSearch(getHostContext(HomeFragment.this), ((EditText) findCachedView(ViewIds.et_search)).getText().toString());
            }
        });
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null when getView() is null; a failed findViewById is stored as null and retried on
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

    /**
     * Only forwards to requestContentOpen; the search text itself is read later in onContentOpen.
     */
    public static final void doSearch(HomeFragment fragment) {
        fragment.requestContentOpen();
    }

    public static final Context getHostContext(HomeFragment fragment) {
        return fragment.context;
    }
}
