/*
 * Shows a horizontal row of recommendation images built from a list of HomeInfo recommend data.
 * setDatas clears the row, computes one left margin from the screen width, and inflates one
 * item_home_recommend image per entry. The image URL is passed through ValidateUtils.get3xUrl
 * first. Clicks go to the listener set by setOnViewClickListener, with the entry and its index.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galravel.insurance.module.main.bean.HomeInfo;
import com.galravel.insurance.util.ValidateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.DensityUtils;

import java.util.List;

public class HomeRecommendView extends LinearLayout {

    public HomeRecommendView(Context context) {
        super(context);
        initView();
    }

    /**
     * itemView and imageView hold only the views of the item built last; each createItemView call
     * overwrites them.
     */
    private View itemView;
    private SimpleDraweeView imageView;
    LinearLayout.LayoutParams itemLayoutParams;
    private RecommendClickListener listener;

    private LayoutInflater inflater;

    private void initView() {
        setOrientation(0);
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }

    }

    private View createItemView(final HomeInfo.RecommendBean.RecommendData recommend, final int position) {
        itemView = inflater.inflate(R.layout.item_home_recommend, null, false);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_recommend);
        String url = ValidateUtils.get3xUrl(recommend.getUrl());
        imageView.setImageURI(Uri.parse(url));
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after setDatas still gets clicks.
                if (listener != null) {
                    listener.onItemClick(view, recommend, position);
                }
            }
        });
        return itemView;
    }

    public void setDatas(List<HomeInfo.RecommendBean.RecommendData> datas) {
        removeAllViews();
        if (datas == null || datas.size() == 0)
            return;
        // Takes each item as 102 dp wide and spreads the leftover screen width into size + 1 equal
        // gaps. For example, a 1080 px screen where 102 dp is 306 px, with 3 items, gives (1080 -
        // 918) / 4 = 40 px. Only left margins are set, so the last gap stays as empty space on the
        // right.
        int margin = ((DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 102) * datas.size())) / (datas.size() + 1);
        // One LayoutParams instance is shared by every child, so all items get the same left
        // margin.
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.leftMargin = margin;
        for (int i = 0; i < datas.size(); i++) {
            addView(createItemView(datas.get(i), i), i, itemLayoutParams);
        }
    }

    public void setOnViewClickListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public interface RecommendClickListener {
        void onItemClick(View view, HomeInfo.RecommendBean.RecommendData recommend, int position);
    }

    public HomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
