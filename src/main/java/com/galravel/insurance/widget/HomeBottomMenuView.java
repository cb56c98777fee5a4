/*
 * Draws one bottom-menu item: an icon in a Fresco SimpleDraweeView above a text label, inflated
 * from view_home_menu_layout. XML attributes supply an initial icon, text colour and title, which
 * init packs into a MenuEntry; callers can later replace it with setEntry. Each setter stores its
 * value and then calls updateIcon, which redraws the icon and label from the current entry. The
 * colour setters also rebuild the label's selected/normal ColorStateList once both colours are
 * known. Child views are looked up through findCachedViewById, which memoises findViewById results
 * in viewCache.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravel.insurance.AttributeIdSets;
import com.galravel.insurance.ViewIds;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.ResourceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HomeBottomMenuView extends ConstraintLayout {

    public static final Companion Companion = new Companion();

    private static final String TAG = MenuView.class.getSimpleName();

    /**
     * init reads these by position, so the order matters: index 0 is the icon, 1 the text colour
     * and 2 the title.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.icon,
            android.R.attr.textColor,
            android.R.attr.title
    };

    private boolean enabled = true;
    private Integer textColor;
    private Integer selectedTextColor;
    private MenuEntry entry;
    /**
     * Maps a view id to its child view. findCachedViewById fills it lazily, and this class never
     * clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * 创建HomeBottomMenuView，通过new关键字创建
     */
    public HomeBottomMenuView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * 根据属性信息创建HomeBottomMenuView，一般在xml中使用
     */
    public HomeBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 根据属性信息及style创建HomeBottomMenuView，一般在xml中使用
     */
    public HomeBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The children must be inflated first, because every later step looks up menuIconView or
        // textView.
        View.inflate(context, R.layout.view_home_menu_layout, this);
        String icon = null;
        // 获取自定义的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        // -1 means the icon attribute is not a resource reference, so it is read as a string, such
        // as a web address. A drawable reference is instead set directly as the icon's background,
        // and no icon url is kept for it.
        int resId = ta.getResourceId(0, -1);
        if (resId == -1) {
            icon = ta.getString(0);
        } else {
            ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setBackgroundResource(resId);
            icon = null;
        }
        // At this point entry is null and selectedTextColor is unset, so this call only stores the
        // colour. The ColorStateList is built when setSelectedTextColor runs below.
        setTextColor(ta.getColor(1, Color.parseColor("#FF666666")));
        String text = ta.getString(2);
        // setEntry refreshes before the fields below are filled, so the final updateIcon call is
        // what shows them.
        if ((icon != null) || (text != null)) {
            // An entry is created only if there is an icon string or a title. A bare drawable
            // reference with no title leaves entry null.
            setEntry(new MenuEntry());
            // An icon starting with http is loaded over the network. Anything else, including no
            // icon, is typed native, and updateIcon looks it up by drawable name.
            entry.setIconType(icon != null && icon.startsWith("http") ? "web" : "native");
            entry.setMenuBtnName(text);
            // With a drawable reference, iconUrl stays null, so updateIcon keeps the background
            // set above and only fills in the label.
            if (resId == -1) {
                entry.setIconUrl(icon);
            }
            entry.setMenuBtnId("attrs_setting");
        }
        ta.recycle();

        // 获取自定义的属性值
        TypedArray ta2 = context.obtainStyledAttributes(attrs, AttributeIdSets.ZAMenuView);
        // Custom attributes: index 0 is the icon size, 40dp by default, and the icon view is made
        // square at that size. Index 1 is the selected text colour.
        int iconSize = (int) ta2.getDimension(0, ResourceUtils.dpToPx(context, 40.0F));
        setSelectedTextColor(ta2.getColor(1, Color.parseColor("#FF666666")));

        ViewGroup.LayoutParams lpo = ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).getLayoutParams();
        lpo.height = iconSize;
        lpo.width = iconSize;
        ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setLayoutParams(lpo);

        ta2.recycle();


        updateIcon();
    }


    /**
     * Does nothing while entry is null. A native url is resolved as a drawable name through
     * ResourceUtils.getDrawableId. Any other url first shows placeholder_icon, then starts a
     * Fresco load that reuses the view's old controller. The label is set from menuBtnName whether
     * or not there is a url.
     */
    private void updateIcon() {
        if (entry != null) {
            Log.i(TAG, "updateIcon\ticonUrl: " + entry.getIconUrl());
            String icon2 = entry.getIconUrl();
            //判断是网络图片还是本地图片  图标类型 web：网络图片   native：本地图片
            if (icon2 != null) {
                if ("native".equals(getEntry().getIconType())) {
                    int resourceId = ResourceUtils.getDrawableId(getContext(), icon2);
                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setActualImageResource(resourceId);
                } else {
                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setActualImageResource(R.mipmap.placeholder_icon);
                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(icon2))
                            .build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).getController())
                            .setControllerListener(new BottomIconListener() {
                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    // Keeps the base logging, then puts placeholder_icon back
                                    // after a failed load.
                                    super.onFailure(id, throwable);
                                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView))
                                            .setActualImageResource(R.mipmap.placeholder_icon);
                                }
                            })
                            .setImageRequest(request)
                            .build();
                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setController(controller);
                }
            }
            ((TextView) findCachedViewById(ViewIds.textView)).setText(entry.getMenuBtnName());
        }
    }

    /**
     * Passes the selected state to the icon and label, so their state drawables and the colour
     * list from updateTextColor switch with this view.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setSelected(selected);
        ((TextView) findCachedViewById(ViewIds.textView)).setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
    }

    public MenuEntry getEntry() {
        return entry;
    }

    /**
     * A new entry redraws the icon and label at once. A null entry changes nothing on screen,
     * because updateIcon skips it.
     */
    public void setEntry(MenuEntry entry) {
        this.entry = entry;
        updateIcon();
    }

    public Integer getSelectedTextColor() {
        return selectedTextColor;
    }

    /**
     * This also calls updateIcon, so changing a colour restarts a web icon load for the current
     * entry.
     */
    public void setSelectedTextColor(Integer selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTextColor();
        updateIcon();
    }

    public Integer getTextColor() {
        return textColor;
    }

    /**
     * Like setSelectedTextColor, this redraws the icon as well as recolouring the label.
     */
    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
        updateTextColor();
        updateIcon();
    }

    // 设置文字颜色: once both colours are set, by init's setters or a caller's
    private void updateTextColor() {
        if (textColor == null || selectedTextColor == null) {
            return;
        }
        // ColorStateList picks the first matching state, so the selected entry must come before
        // the empty catch-all.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        // Colours line up with states by position: selectedTextColor goes with state_selected and
        // textColor with the catch-all.
        int[] colors = new int[]{selectedTextColor, textColor};
        ((TextView) findCachedViewById(ViewIds.textView)).setTextColor(new ColorStateList(states, colors));
    }

    // 查找子View并缓存结果
    public View findCachedViewById(int id) {
        // Returns null when no child has the id. Misses are not cached, so a later call searches
        // again.
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Logs load failures and final images. updateIcon subclasses it to also restore the
     * placeholder icon on failure.
     */
    public static class BottomIconListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFailure(String id, Throwable throwable) {
            Log.e(HomeBottomMenuView.getTAG(), "onFailure\tid:" + id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            LogUtils.log(HomeBottomMenuView.getTAG(), "onFinalImageSet");
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Gives the static listener class access to TAG for its log calls.
     */
    public static final String getTAG() {
        return TAG;
    }
}
