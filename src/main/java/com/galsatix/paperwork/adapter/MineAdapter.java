/*
 * Binds a list of drawable resource ids to item_mine rows, showing each id as the row image.
 */
package com.galsatix.paperwork.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.paperwork.R;

import java.util.List;

/**
 * 个人中心列表数据
 */
public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item, item);
        // With 4 items, the row at position 3 equals 4 - 1 and has its v_item divider hidden.
        holder.setGone(R.id.v_item, getItemPosition(item) == getItemCount() - 1);
    }

}
