/*
 * Pages a list of MenuEntry icons through a ViewPager, rowCount by columnCount per page, with an
 * optional LinePageIndicator below it. IconPagerAdapter builds each page as a non-draggable
 * DragConstraintLayout filled with MenuViews for that page's slice of the list. An icon click goes
 * to the adapter's clickListener, which is this view, and then to the OnIconClickListener. The row
 * and column setters copy the new value into the adapter and notify it, and because
 * getItemPosition returns POSITION_NONE, all pages are rebuilt with the new layout.
 */
package com.galravel.insurance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.ResourceUtils;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 按行列分页展示菜单图标的 ViewPager
 */
public class TabViewPager extends LinearLayout implements View.OnClickListener{
    /**
     * The order sets the indices readAttributes uses: 0 for rowCount, 1 for columnCount and 2 for
     * showIndicator.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.rowCount,
            android.R.attr.columnCount,
            R.attr.showIndicator};
    ViewPager viewPager;
    LinePageIndicator indicator;

    private IconPagerAdapter adapter;

    /**
     * Defaults of 2 rows by 4 columns are used by the one-argument constructor and wherever XML
     * leaves an attribute out.
     */
    private int rowCount=2;
    private int columnCount=4;
    private boolean showIndicator;
    private OnIconClickListener listener;


    public TabViewPager(Context context) {
        super(context);
        init(context);
    }


    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes have to be read before init, because init builds the adapter from rowCount
        // and columnCount and sets the indicator from showIndicator.
        readAttributes(context,attrs);
        init(context);
    }


    private void init(Context context) {
        View.inflate(context, R.layout.view_tabview_pager,this);
        setOrientation(VERTICAL);
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        indicator=(LinePageIndicator)findViewById(R.id.tab_indicator);

        // A weight of 1 gives the pager the height left after the indicator; the cast holds
        // because the pager is inflated as a child of this LinearLayout.
        LayoutParams lp=(LayoutParams)viewPager.getLayoutParams();
        lp.weight=1;

        indicator.setVisibility(showIndicator?VISIBLE:GONE);
        adapter = new IconPagerAdapter(rowCount,columnCount);
        adapter.clickListener=this;
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // After five seconds, logs the measured heights of the pager, its first page and that
        // page's first icon; nothing is changed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewPagerHeight = viewPager.getMeasuredHeight();
                ViewGroup child = (ViewGroup) viewPager.getChildAt(0);
                if(child!=null){
                    int gridLayoutHeight=child.getMeasuredHeight();
                    int itemHeight=((ViewGroup) child).getChildAt(0).getMeasuredHeight();
                    LogUtils.log("itemHeight:"+itemHeight+"\tgridLayoutHeight:"+gridLayoutHeight
                            +"\tviewPagerHeight:"+viewPagerHeight
                    );
                }

            }
        },5000);

        viewPager.setCurrentItem(0);
    }

    @SuppressLint("ResourceType")
    private void readAttributes(Context context, AttributeSet attrs) {
        // Read by index through the ATTRS array; recycle returns the TypedArray once all three
        // values are copied out.
        TypedArray a=context.obtainStyledAttributes(attrs,ATTRS);
        rowCount=a.getInt(0,2);
        columnCount=a.getInt(1,4);
        showIndicator=a.getBoolean(2,false);
        a.recycle();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public List<MenuEntry> getIconEntryList(){
        // Returns the list reference passed to setIconEntryList, or null if none has been set.
        return adapter.entries;
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            // The adapter passes the MenuView itself, so the cast gets back the entry that was
            // clicked.
            listener.onIconClick(((MenuView)v).getEntry());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setColumnCount(int columnCount) {
        // Both this view's copy and the adapter's copy are updated, and notifying recomputes
        // getCount and rebuilds every page.
        this.columnCount = columnCount;
        adapter.columnCount=columnCount;
        adapter.notifyDataSetChanged();
    }

    public void setIconEntryList(List<MenuEntry> list){
        adapter.setEntries(list);
    }
    public void setOnIconClickListener(OnIconClickListener listener){
        this.listener=listener;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        adapter.rowCount=rowCount;
        adapter.notifyDataSetChanged();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        indicator.setVisibility(showIndicator?VISIBLE:GONE);
    }

    public interface OnIconClickListener{
        public void onIconClick(MenuEntry entry);
    }

   /**
    * As a Comparator it orders entries by getOrder() from highest to lowest. Example: orders 3 and
    * 5 give 5 - 3 = 2, so the entry with order 3 sorts after the one with order 5.
    */
   public static class IconPagerAdapter extends PagerAdapter implements Comparator<MenuEntry> {

        private int rowCount;

        private int columnCount;

       private int sidePadding;

       private int topPadding;

       private int bottomPadding=0;
       private int rowMargin=0;


       private List<MenuEntry> entries;

        /**
         * Holds the pages that currently exist: instantiateItem adds each new page and destroyItem
         * removes it.
         */
        private List views =new ArrayList();

        private OnClickListener clickListener;

       public IconPagerAdapter( int rowCount, int columnCount) {
            this.rowCount=rowCount;
            this.columnCount=columnCount;

           // Page padding and the gap between rows come from dimension resources once, when the
           // adapter is built.
           sidePadding = ResourceUtils.getDimenPixelSize(R.dimen.dimen15);
           topPadding = ResourceUtils.getDimenPixelSize(R.dimen.dimen10);
           bottomPadding=topPadding;
           rowMargin=ResourceUtils.getDimenPixelSize(R.dimen.dimen15);
       }

        private View createMenuView(Context context, MenuEntry entry) {
            MenuView menuView=new MenuView(context);
            menuView.setEntry(entry);
            // The click is forwarded with the MenuView as its source, which TabViewPager.onClick
            // relies on.
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if(clickListener!=null){
                      clickListener.onClick(menuView);
                   }
                }
            });
            return menuView;
        }
        private View createPage(ViewGroup container,int pageIndex){
            // Each page is a new layout with dragging turned off; the column count is set before
            // fillPage adds the icons.
            DragConstraintLayout view=new DragConstraintLayout(container.getContext());
            view.setDragEnable(false);
            view.setColumnNum(columnCount);
            view.setPadding(sidePadding,topPadding,sidePadding,bottomPadding);
            view.setRowMargin(rowMargin);
            fillPage(view,pageIndex);
            container.addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        private int getDataSize(){
            return entries==null?0:entries.size();
        }

        /**
         * Adds the entries from begin up to end, not including end, with end capped at the list
         * size. Example: 10 entries at 2x4 give a page size of 8, so page 0 holds entries 0 to 7
         * and page 1 holds entries 8 and 9.
         */
        private void fillPage(DragConstraintLayout layout,int pageIndex){
            int pageSize=getPageSize();
            int begin=pageIndex*pageSize;
            int end=begin+pageSize;
            if(end>getDataSize()){
                end=getDataSize();
            }
            Context context=layout.getContext();
            for(int i=begin;i<end;i++){
                View item=createMenuView(context,entries.get(i));
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(item);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from both the container and the views list that tracks live pages.
            container.removeView((View) object);

            views.remove(object);
        }



        @Override
        public int getCount() {
            int dataSize=getDataSize();
            int pageSize=getPageSize();
            // Rounds up so a partly filled last page still counts. Example: 10 entries with a page
            // size of 8 give (10+7)/8 = 2 pages; 8 entries give 1 page, and 0 entries give 0
            // pages.
            int count=(dataSize+pageSize-1)/(pageSize);
            return count;
        }

        @Override
        public int compare(MenuEntry o, MenuEntry t1) {
            return t1.getOrder()-o.getOrder();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so new entries, row counts and column counts take effect.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view=createPage(container,position);

           views.add(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view==object;
        }

        public int getPageSize(){
            return rowCount*columnCount;
        }

       public void setEntries(List<MenuEntry> entries) {
           this.entries = entries;
           notifyDataSetChanged();
       }
   }

    /**
     * A Parcelable with no fields: writeToParcel writes nothing, the constructor reads nothing,
     * and CREATOR builds instances through that constructor.
     */
    public static class State implements Parcelable {



        protected State( Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags) {

        }

        public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
            @Override
            public State createFromParcel(Parcel source) {
                return new State(source);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }
}
