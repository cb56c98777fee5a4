package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;

import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.util.ValidateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

/**
 * Binds each home menu tool entry to its name and to an icon loaded from the URL that
 * ValidateUtils.get3xUrl derives from the item's icon.
 */
public class HomeMenuAdapter extends BaseQuickAdapter<ToolIconData, BaseViewHolder> {

    protected HomeMenuAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolIconData item) {
        SimpleDraweeView menuIcon = helper.getView(R.id.sdv_menu);
        menuIcon.setImageURI(Uri.parse(ValidateUtils.get3xUrl(item.getIcon())));
        helper.setText(R.id.tv_menu, item.getName());
    }

}
