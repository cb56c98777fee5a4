/*
 * Binds each hot product to an image from its 3x hot-image URL, a title, a price and a unit. The
 * price and unit are shown or hidden together according to showPrice.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;
import android.view.View;

import com.galravel.insurance.module.main.bean.HomeInfo;
import com.galravel.insurance.util.ValidateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

public class HotProductAdapter extends BaseQuickAdapter<HomeInfo.ProductBean.ProductData, BaseViewHolder> {

    protected HotProductAdapter() {
        super(0);
    }

    /**
     * Defaults to false, so price and unit stay hidden until it is set.
     */
    private boolean showPrice;

    @Override
    protected void convert(BaseViewHolder helper, HomeInfo.ProductBean.ProductData item) {
        SimpleDraweeView menuIcon = helper.getView(R.id.sdv_hotpro);
        menuIcon.setImageURI(Uri.parse(ValidateUtils.get3xUrl(item.getHotImage())));

        helper.setText(R.id.productName, item.getTitle())
                .setText(R.id.tv_money, item.getPrice())
                .setText(R.id.tv_suffix, item.getUnit());
        // INVISIBLE rather than GONE keeps the price space, so rows keep the same layout either
        // way.
        final int visible = showPrice ? View.VISIBLE : View.INVISIBLE;
        helper.getView(R.id.tv_money).setVisibility(visible);
        helper.getView(R.id.tv_suffix).setVisibility(visible);
    }
}
