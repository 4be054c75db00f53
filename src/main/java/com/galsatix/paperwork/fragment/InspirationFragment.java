/*
 * Lists the saved inspiration records, highest id first, and routes taps to other screens.
 * initData sets the title, registers one activity-result launcher, wires the click, long-press and
 * add-button handlers to it, and loads the list from LitePal. Any screen opened through that
 * launcher reloads the whole list when it returns RESULT_OK. View lookups go through a
 * per-fragment id cache that is cleared when the view is destroyed. The nested adapter binds each
 * record's time, day and content, and loads up to two images decoded from its JSON images string.
 */
package com.galsatix.paperwork.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.activity.InspirationDetailsActivity;
import com.galsatix.paperwork.activity.InspirationModifyActivity;
import com.galsatix.paperwork.base.BaseFragment;
import com.galsatix.paperwork.entity.InspirationModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.litepal.LitePal;

/**
 * @objective：灵感
 */
public final class InspirationFragment extends BaseFragment {
    private InspirationAdapter adapter;
    private HashMap<Integer, View> viewCache;

/**
 * 查询数据库的灵感集合
 */
    private List<InspirationModel> queryInspirations() {
        // LitePal returns every row ordered by id descending, so records with higher ids come
        // first.
        List<InspirationModel> foundInspirations = LitePal.order("id desc").find(InspirationModel.class);
        return foundInspirations;
    }

/**
 * 创建空布局
 */
    private View createEmptyView() {
        // The image fills the list area, and CENTER_INSIDE shrinks the picture only if it is
        // larger than that area, keeping it centered.
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setImageResource(R.mipmap.ic_inspiration_empty);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iv;
    }

/**
 * 加载布局
 */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inspiration;
    }

/**
 * 初始化数据
 */

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("我的灵感");
        // One launcher serves the add button, the row click and the row long-press, so all three
        // share the reload-on-OK rule below; it is declared before the listeners because they
        // capture it.
        final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
                // Only RESULT_OK counts. Any other result, such as a back press, leaves the
                // list as it was; OK reloads the whole list from the database.
                if (it.getResultCode() == Activity.RESULT_OK) {
                    adapter.setList(queryInspirations());
                }
            }
        });
        adapter = new InspirationAdapter();
        //item 长按事件
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public final boolean onItemLongClick(@NotNull BaseQuickAdapter<?, ?> quickAdapter, @NotNull View view, int position) {
                // The position comes from the adapter, so getItem returns the record bound to the
                // pressed row in the current list.
                InspirationModel model = adapter.getItem(position);
                // A long press hands the row's record to the modify screen, while a plain click
                // below hands it to the details screen; both results come back through the same
                // launcher.
                launcher.launch(InspirationModifyActivity.navigator.createIntent(context, model));
                // Returning true marks the long press as handled.
                return true;
            }
        });
        //item 点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> quickAdapter, @NotNull View view, int position) {
                InspirationModel model = adapter.getItem(position);
                launcher.launch(InspirationDetailsActivity.Companion.createIntent(context, model));
            }
        });

        // Set before the list is loaded, so the adapter has a view to show in place of rows
        // whenever the list is empty.
        adapter.setEmptyView(createEmptyView());
        RecyclerView adapterRecycler = (RecyclerView) findCachedView(ViewIds.recycler_inspiration);
        // The recycler needs a layout manager before it can lay out rows; a vertical
        // LinearLayoutManager stacks one record per row.
        adapterRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapterRecycler = (RecyclerView) findCachedView(ViewIds.recycler_inspiration);
        adapterRecycler.setAdapter(adapter);
        adapter.setList(queryInspirations());

        QMUIAlphaImageButton addButton = (QMUIAlphaImageButton)findCachedView(ViewIds.btn_add);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // Passes null instead of a row's record, which is how this path differs from the
                // long-press path that opens the same screen.
                launcher.launch(InspirationModifyActivity.navigator.createIntent(context, null));
            }
        });
    }

    public void clearViewCache() {
        // A null map means no lookup has happened yet, so there is nothing to clear.
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Looks up a view of the fragment's root by id, caching the result.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A miss, including a cached null, falls through to a fresh findViewById on the current
        // root.
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is gone there is no root, so null is returned and
            // nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops later lookups from returning views of the old hierarchy when the
        // fragment's view is created again.
        clearViewCache();
    }

    /**
     * The type Inspiration adapter.
     */
    static final class InspirationAdapter extends BaseQuickAdapter<InspirationModel, BaseViewHolder> {
        /**
         * Instantiates a new Inspiration adapter.
         */
        public InspirationAdapter() {
            // Every row inflates item_inspiration, and convert reads its view ids.
            super(R.layout.item_inspiration);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, @NotNull InspirationModel item) {
            // Every call sets all three texts and all three image visibilities, since a recycled
            // row may still hold the values of the record it showed before.
            holder.setText(R.id.tv_item1, item.getTime());
            holder.setText(R.id.tv_item2, item.getDay());
            holder.setText(R.id.tv_item3, item.getContent());
            QMUIRadiusImageView2 qiv1 = holder.getView(R.id.qiv2_item1);
            QMUIRadiusImageView2 qiv2 = holder.getView(R.id.qiv2_item2);
            QMUIRadiusImageView2 qiv3 = holder.getView(R.id.qiv2_item3);
            // An empty images string skips decoding and falls through to the lines that hide the
            // other two image views, so a text-only record shows no images.
            if (item.getImages().length() == 0) {
                qiv1.setVisibility(View.GONE);
            } else {
                Gson gson = new Gson();
                ArrayList imagesList;
                // The type token makes Gson read the string as a JSON array of strings; for
                // ["a","b","c"], "a" and "b" load into qiv1 and qiv2, and qiv3 becomes visible.
                imagesList = gson.fromJson(item.getImages(), (new InspirationImagesTypeToken()).getType());
                qiv1.setVisibility(View.VISIBLE);
                // If loading fails, Glide shows the error image in its place.
                Glide.with(this.getContext()).load((String)imagesList.get(0)).error(R.mipmap.ic_img_error).into(qiv1);
                if (imagesList.size() >= 2) {
                    qiv2.setVisibility(View.VISIBLE);
                    Glide.with(this.getContext()).load((String)imagesList.get(1)).error(R.mipmap.ic_img_error).into(qiv2);
                    // With exactly two entries qiv3 is hidden; with three or more it is made
                    // visible.
                    qiv3.setVisibility(imagesList.size() > 2 ? View.VISIBLE : View.GONE);
                    // Returning here keeps the lines below from hiding qiv2 and qiv3 again.
                    return;
                }
            }

            // Reached with no images or with exactly one decoded entry; for a one-entry list only
            // qiv1 stays visible.
            qiv2.setVisibility(View.GONE);
            qiv3.setVisibility(View.GONE);
        }
    }
}
