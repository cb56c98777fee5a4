/*
 * Shows notices as one swipeable row whose content is a ViewFlipper cycling through them.
 * setMsgMarqueeDatas stores the list and builds the adapter and swipe handling; binding the single
 * row fills the flipper with one view per notice. Swiping the row away removes the notice
 * currently shown and reports it to the listener. It then either rebinds the row with the
 * remaining notices or hides the view and reports that none are left. The flipper field is set
 * only when the row is bound, so the swipe callbacks depend on that binding having happened.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.HomeInfo;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.gmfs.xs.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends RecyclerView implements OnItemSwipeListener {

    /**
     * Shared with the swipe adapter, which is constructed over the same list object.
     */
    private List<HomeInfo.NoticeBean.NoticeData> notices = new ArrayList<>();
    private MarqueeListener listener;
    private ViewFlipper flipper;
    private ItemSwipeAdapter swipeAdapter;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public class ItemSwipeAdapter extends BaseItemDraggableAdapter<HomeInfo.NoticeBean.NoticeData, BaseViewHolder> {

        public ItemSwipeAdapter(List<HomeInfo.NoticeBean.NoticeData> list) {
            super(R.layout.item_msg_view, list);
        }

        @Override
        public int getItemCount() {
            // Always exactly one row, whatever the data size; each notice lives inside the flipper
            // rather than as a row.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeInfo.NoticeBean.NoticeData data) {
            // Keeps a reference to the bound flipper for the swipe callbacks below.
            flipper = holder.getView(R.id.vf_marquee);
            populateFlipper(flipper);
        }
    }

    private void populateFlipper(ViewFlipper flipper) {
        // Cleared first so that rebinding does not append duplicates. Automatic flipping runs only
        // with two or more notices.
        flipper.removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            View itemView = createItemView(notices.get(i), i);
            flipper.addView(itemView);
        }
        if (notices.size() > 1) {
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }

    @NonNull
    private View createItemView(final HomeInfo.NoticeBean.NoticeData content, final int position) {
        final View item = LayoutInflater.from(getContext()).inflate(R.layout.item_marquee_view, null);
        TextView tvContent = item.findViewById(R.id.tv_content);
        TextView tvPos = item.findViewById(R.id.tv_num);
        tvContent.setText(content.getTitle());

        // The counter shows "position/total", so the second of three notices reads "2/3". It is
        // hidden when there is only one notice.
        tvPos.setVisibility(notices.size() > 1 ? VISIBLE : GONE);
        tvPos.setText(position + 1 + "/" + notices.size());

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, content, position);
                }
            }
        });
        return item;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Called on every setMsgMarqueeDatas, and each call creates a fresh adapter and a fresh
     * ItemTouchHelper.
     */
    private void setupSwipe() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setHasFixedSize(true);
        swipeAdapter = new ItemSwipeAdapter(notices);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(swipeAdapter) {
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only the content layer follows the finger, so the hint views beneath it stay
                // fixed. A positive dX (moving toward the end) shows left_hint; otherwise
                // right_hint is shown.
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView,
                        ((BaseViewHolder) viewHolder).getView(R.id.layout_content), dX, dY, actionState, isCurrentlyActive);

                boolean left = dX > 0 ? true : false;
                ((BaseViewHolder) viewHolder).setVisible(R.id.left_hint, left).setVisible(R.id.right_hint, !left);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView,
                        ((BaseViewHolder) viewHolder).getView(R.id.layout_content), dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(this);
        // The row must be dragged a third of its width before the swipe counts.
        itemDragAndSwipeCallback.setSwipeThreshold(0.33F);  // 滑动生效阈值 0.33F
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        swipeAdapter.setOnItemSwipeListener(this);
        swipeAdapter.enableSwipeItem();

        setAdapter(swipeAdapter);
    }

    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // Flipping is paused so the notice being swiped stays the current one until the swipe
        // ends.
        flipper.stopFlipping();
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(((BaseViewHolder) viewHolder).getView(R.id.layout_content));

        ((BaseViewHolder) viewHolder).setVisible(R.id.left_hint, false).setVisible(R.id.right_hint, false);
        // When the interaction ends, the hints are hidden and the flipper advances and resumes
        // flipping.
        flipper.showNext();
        flipper.startFlipping();
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        // Finds the index of the flipper's current child. Children are created one per notice in
        // order, so the index maps to the notice: current child 1 of 3 is notices.get(1).
        for (int i = 0; i < flipper.getChildCount(); i++) {
            View bookView = flipper.getChildAt(i);
            if (flipper.getCurrentView() == bookView) {
                int msgItemPos = i % notices.size();
                if (listener != null) {
                    listener.onItemSwiped2(notices.get(msgItemPos), msgItemPos);
                }
                notices.remove(msgItemPos);
                if (notices.size() > 0) {
                    // Resetting the adapter data makes the single row bind again, and convert
                    // refills the flipper from the shortened notices list.
                    swipeAdapter.setNewData(new ArrayList<HomeInfo.NoticeBean.NoticeData>(1));
                } else {
                    clearAnimation();
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onAllItemsRemoved();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
    }

    public void setMsgMarqueeDatas(List<HomeInfo.NoticeBean.NoticeData> notices) {
        if (notices!=null){
            this.notices = notices;
            setVisibility(VISIBLE);
            setupSwipe();
        }
    }

    public interface MarqueeListener {
        void onItemClick(View bookView, HomeInfo.NoticeBean.NoticeData notice, int pos);

        void onItemSwiped2(HomeInfo.NoticeBean.NoticeData notice, int pos);

        void onAllItemsRemoved();
    }

    public void setOMarqueeViewListener(MarqueeListener listener) {
        this.listener = listener;
    }
}
