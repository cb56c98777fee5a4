/*
 * Fills one inner row per content entry with its title and message. The outer dialog adapter
 * creates one of these for each detail block, passing that block's content list.
 */
package com.galravel.insurance.module.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.webview.PolicyInfo;

import java.util.List;

public class DialogInformCustomerInnerAdapter extends BaseQuickAdapter<PolicyInfo.DetailBean.ContentBean, BaseViewHolder> {
    public DialogInformCustomerInnerAdapter(List<PolicyInfo.DetailBean.ContentBean> list) {
        super(R.layout.item_dialog_insurance_succeed_inner, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyInfo.DetailBean.ContentBean item) {
        helper.setText(R.id.tv_insurance_title_inner, item.getTitle());
        helper.setText(R.id.tv_insurance_msg, item.getMsg());
    }

}
