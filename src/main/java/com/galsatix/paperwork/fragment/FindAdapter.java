/*
 * Binds TypeModel entries to cells, showing each entry's icon in iv_item and its title in tv_item;
 * unlike HomeAdapter it shows no content text or divider.
 */
package com.galsatix.paperwork.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.entity.TypeModel;

import java.util.List;

/**
 * 发现数据
 */
public final class FindAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {
    
    FindAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder holder, TypeModel item) {
        holder.setImageResource(R.id.iv_item, item.getIcon());
        holder.setText(R.id.tv_item, item.getTitle());
    }
}
