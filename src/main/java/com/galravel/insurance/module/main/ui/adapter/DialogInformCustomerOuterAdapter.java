/*
 * Lists policy detail blocks in a dialog. Each row shows a title and a status label that appears
 * only on the first row. A "more" toggle is shown when the block has expandable content, and its
 * text and arrow follow the block's spread state. A nested list shows the block's content entries.
 * Clicks on the toggle are reported through the adapter's child-click listener.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.util.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.webview.PolicyInfo;

public class DialogInformCustomerOuterAdapter extends BaseQuickAdapter<PolicyInfo.DetailBean, DialogInformCustomerOuterAdapter.InsuranceViewHolder> {

    protected DialogInformCustomerOuterAdapter() {
        super(0);
    }

    @Override
    protected void convert(InsuranceViewHolder helper, PolicyInfo.DetailBean item) {
        helper.setText(R.id.tv_insurance_title_outer, item.getTitle());
        // getAdapterPosition() of 0 means the first row, so only that row shows the status label.
        helper.setVisible(R.id.tv_InformCustomer_status, helper.getAdapterPosition() == 0);
        // The toggle area is shown whenever getNeedSpreadContent() is non-null, whatever its
        // value.
        if (item.getNeedSpreadContent() != null) {
            View div = helper.getView(R.id.ll_InformCustomer_More);
            div.setVisibility(View.VISIBLE);
        } else {
            View div = helper.getView(R.id.ll_InformCustomer_More);
            div.setVisibility(View.GONE);
        }
        // Collapsed blocks offer "查看更多" (view more) with a down arrow; spread blocks offer "全部收起"
        // (collapse all) with an up arrow.
        if (!item.isSpreaded()) {
            helper.setText(R.id.tv_InformCustomer_More, "查看更多");
            helper.setImageDrawable(R.id.iv_InformCustomer_More, mContext.getResources().getDrawable(R.mipmap.downarrow));
        } else {
            helper.setText(R.id.tv_InformCustomer_More, "全部收起");
            helper.setImageDrawable(R.id.iv_InformCustomer_More, mContext.getResources().getDrawable(R.mipmap.uparrow));
        }

        // A new layout manager and inner adapter are set on every bind, so a recycled row always
        // shows the current block's content.
        RecyclerView recyclerView = helper.getInnerRecyclerView();
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        recyclerView.setAdapter(new DialogInformCustomerInnerAdapter(item.getContent()));
        helper.addOnClickListener(R.id.ll_InformCustomer_More);
    }

    /**
     * Caches the nested RecyclerView found once when the row view is created, so binds avoid a
     * repeated lookup.
     */
    public static class InsuranceViewHolder extends BaseViewHolder {
        RecyclerView innerRecyclerView;

        public InsuranceViewHolder(View view) {
            super(view);
            innerRecyclerView = view.findViewById(R.id.rv_dialog_insurance_inner);
        }

        public RecyclerView getInnerRecyclerView() {
            return innerRecyclerView;
        }

    }
}
