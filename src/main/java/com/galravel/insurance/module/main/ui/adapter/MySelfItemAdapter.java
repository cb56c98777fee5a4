/*
 * Fills each option row on the personal page with its name and, when present, a tip text. The tip
 * is shown in red when the API environment asks for highlighted tips.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.main.bean.MySelfJavaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gmfs.xs.R;

import java.util.List;

public class MySelfItemAdapter extends BaseQuickAdapter<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean, BaseViewHolder> {

    public MySelfItemAdapter(List<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean> datas, int layoutResId) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean item) {
        helper.setText(R.id.tv_Myself_Name, item.getName());
        // A non-empty tip is shown; an empty or null one is cleared below, so a recycled row never
        // keeps an earlier tip.
        if (!TextUtils.isEmpty(item.getIlog())) {
            helper.setText(R.id.tv_Myself_Tips, item.getIlog());
            if (ApiEnvironment.isTipsHighlighted()) {
                helper.setTextColor(R.id.tv_Myself_Tips, Color.RED);
            }
        } else {
            helper.setText(R.id.tv_Myself_Tips, "");
        }
    }

}
