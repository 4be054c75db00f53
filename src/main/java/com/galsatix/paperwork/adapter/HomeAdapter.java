/*
 * Binds the home list rows from TypeModel.loadHome() to item_home, showing the icon plus title and
 * content joined by a full-width colon.
 */
package com.galsatix.paperwork.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.entity.TypeModel;

/**
 * 首页列表数据
 */
public final class HomeAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {
    
    public HomeAdapter() {
        super(R.layout.item_home, TypeModel.Companion.loadHome());
    }
    
    @Override
    protected void convert(BaseViewHolder holder, TypeModel item) {
        holder.setImageResource(R.id.iv_item, item.getIcon());
        holder.setText(R.id.tv_item, item.getTitle() + '：' + item.getContent());
        // The v_item divider is hidden only on the last row: with 5 rows, position 4 equals 5 - 1.
        holder.setGone(R.id.v_item, getItemPosition(item) == getItemCount() - 1);
    }
}
