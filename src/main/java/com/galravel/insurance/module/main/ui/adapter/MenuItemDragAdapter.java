/*
 * Draggable list of chosen tools holding up to maxCount entries. When showAddHint is on and the
 * list is under that limit, an extra trailing row acts as an add slot. Real rows show the name,
 * logo and a delete handle that is visible only while editable.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;

import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.util.ValidateUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

/**
 * 工具列表拖拽
 */
public class MenuItemDragAdapter extends BaseItemDraggableAdapter<ToolIconData, BaseViewHolder> {
    /**
     * 是否显示添加按钮
     */
    private boolean showAddHint;
    /**
     * 是否可编辑
     */
    private boolean editable;

    protected MenuItemDragAdapter() {
        super(null);
    }

    /**
     * Public and static, so changing it changes the limit for every instance.
     */
    public static int maxCount = 7;//只能放7个

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Example with maxCount 7: 5 items with the hint on give 6 rows; 7 items give 7 rows, with
        // no add slot.
        return count < maxCount && showAddHint ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the data gets type 2 (the add slot). With 5 items, position
        // 5 is type 2 and positions 0 to 4 are type 1.
        return position == getData().size() && position != maxCount ? 2 : 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolIconData item) {
        // Real rows read from item. The add-slot branch does not touch item, since that position
        // has no data entry.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_channel_name, item.getName())
                    .setImageResource(R.id.iv_handle, R.mipmap.item_tool_del)
                    .setVisible(R.id.iv_handle, editable)
                    .setVisible(R.id.iv_addHint, false)
                    .addOnClickListener(R.id.iv_handle);
            SimpleDraweeView draweeView = helper.getView(R.id.iv_channel_logo);
            draweeView.setImageURI(Uri.parse(ValidateUtils.get3xUrl(item.getIcon())));
        } else {
            helper.setVisible(R.id.iv_addHint, showAddHint);
        }
    }
}
