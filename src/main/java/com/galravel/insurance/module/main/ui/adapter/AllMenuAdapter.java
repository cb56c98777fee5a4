/*
 * Binds each tool entry in the full menu to a name, a logo loaded from the item's 3x icon URL, and
 * a handle icon. The handle shows a selected mark or an add mark, is visible only in edit mode,
 * and reports its clicks through the adapter's child-click listener.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;

import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.util.ValidateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

public class AllMenuAdapter extends BaseQuickAdapter<ToolIconData, BaseViewHolder> {

    /**
     * 是否是编辑模式
     */
    private boolean editMode;


    protected AllMenuAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToolIconData item) {
        int drawableRes;
        // Selected items get the select mark; all others get the add mark.
        if (item.isSelect()) {
            drawableRes = R.mipmap.item_select;
        } else {
            drawableRes = R.mipmap.item_add;
        }
        holder.setText(R.id.tv_channel_name, item.getName())
                .setImageResource(R.id.iv_handle, drawableRes)
                .setVisible(R.id.iv_handle, editMode)
                .addOnClickListener(R.id.iv_handle);

        SimpleDraweeView draweeView = holder.getView(R.id.iv_channel_logo);
        draweeView.setImageURI(Uri.parse(ValidateUtils.get3xUrl(item.getIcon())));

    }

}
