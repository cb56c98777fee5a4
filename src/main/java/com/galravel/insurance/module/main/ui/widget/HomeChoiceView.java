/*
 * Shows a horizontal row of equal-weight choice cards built from a list of HomeInfo choice data.
 * setDatas clears the row and inflates one item_home_choice card per entry. Each card loads its
 * image from the URL passed through ValidateUtils.get3xUrl and splits its title on ';' into a
 * title and a subtitle. Each card reports clicks, with its data and index, to the listener set by
 * setOnViewClickListener.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.module.main.bean.HomeInfo;
import com.galravel.insurance.util.ValidateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.DensityUtils;

import java.util.List;

public class HomeChoiceView extends LinearLayout {

    public HomeChoiceView(Context context) {
        super(context);
        initView();

    }

    /**
     * These four fields hold only the views of the card built last; each createItemView call
     * overwrites them.
     */
    private View itemView;
    private SimpleDraweeView imageView;
    private TextView titleView;
    private TextView textView;
    private LinearLayout.LayoutParams itemLayoutParams;
    private ChoiceClickListener listener;

    private LayoutInflater inflater;

    private void initView() {
        // 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }

    }

    private View createItemView(final HomeInfo.ActivityBean.ChoiceData choice, final int position) {
        // Inflated without a parent, so the layout's own root params are dropped and the params
        // passed to addView apply instead.
        itemView = inflater.inflate(R.layout.item_home_choice, null);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_choice);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        textView = (TextView) itemView.findViewById(R.id.tv_text);

        String url = ValidateUtils.get3xUrl(choice.getUrl());
        imageView.setImageURI(Uri.parse(url));
        // Text is set only when the title has at least two parts: "A;B" gives title A and text B,
        // while a title without ';' leaves both views as inflated.
        String[] split = choice.getTitle().split(";");
        if (split.length > 1) {
            titleView.setText(split[0]);
            textView.setText(split[1]);
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after setDatas still gets clicks.
                if (listener != null) {
                    listener.onItemClick(view, choice, position);
                }
            }
        });
        return itemView;
    }

    public void setDatas(List<HomeInfo.ActivityBean.ChoiceData> datas) {
        removeAllViews();
        if (datas == null || datas.size() == 0)
            return;
        for (int i = 0; i < datas.size(); i++) {
            // Weight 1 with WRAP_CONTENT width shares the leftover space equally; every card but
            // the last gets an 11 dp right margin, so 3 cards have 2 gaps.
            itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            if(i != datas.size() -1){
                itemLayoutParams.rightMargin = DensityUtils.dp2px(getContext(), 11);
            }
            addView(createItemView(datas.get(i), i), i, itemLayoutParams);
        }
    }

    public void setOnViewClickListener(ChoiceClickListener listener) {
        this.listener = listener;
    }

    public interface ChoiceClickListener {
        void onItemClick(View view, HomeInfo.ActivityBean.ChoiceData choice, int position);
    }

    public HomeChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
