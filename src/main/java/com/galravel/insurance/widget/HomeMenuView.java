/*
 * Draws one home-menu item: an icon above a label, with Broccoli loading placeholders over both
 * until a usable MenuEntry arrives. init reads XML attributes into an initial entry, sizes the
 * icon and registers the placeholders; each setter then calls updateIcon. updateIcon shows the
 * placeholders when the entry is null, reports isEmpty, or has no icon url. Otherwise it clears
 * them and shows the label, plus either a drawable id drawn as the background or a Fresco network
 * image. The colour setters also build a selected/normal ColorStateList for the label once both
 * colours exist.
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
import com.galravel.insurance.util.CommonUtilsKt;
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

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.PlaceholderParameter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HomeMenuView extends ConstraintLayout {

    public static final Companion Companion = new Companion();

    private static final String TAG = HomeMenuView.class.getSimpleName();

    /**
     * init reads these by index: 0 is the icon, 1 the text colour and 2 the title.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.icon,
            android.R.attr.textColor,
            android.R.attr.title
    };

    private boolean enabled = true;
    private Integer textColor;
    private Integer selectedTextColor;
    /**
     * Holds the icon and label placeholders. show() overlays them and clearAllPlaceholders()
     * removes them.
     */
    private Broccoli placeholder;
    private MenuEntry entry;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * 创建HomeMenuView，通过new关键字创建
     */
    public HomeMenuView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * 根据属性信息创建HomeMenuView，一般在xml中使用
     */
    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 根据属性信息及style创建HomeMenuView，一般在xml中使用
     */
    public HomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_tab_home_menu_layout, this);
        // This must be created before any setter below, since every setter calls updateIcon,
        // which uses it.
        placeholder = new Broccoli();
        String icon = null;
        // 获取自定义的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        // -1 means the icon attribute is not a resource reference, so it is read as a string:
        // either a drawable name or a web address.
        int resId = ta.getResourceId(0, -1);
        if (resId == -1) {
            icon = ta.getString(0);
        }
        // A native icon is stored as a resource id in decimal text: id 2131230850 becomes
        // "2131230850" and is parsed back in updateIcon. A web icon is stored as its address.
        if (icon != null) {
            // A drawable name resolves here to its id. A web address also goes through this
            // lookup, but the http branch below stores the address and ignores the result.
            resId = ResourceUtils.getDrawableId(context, icon);
        }
        setTextColor(ta.getColor(1, Color.parseColor("#FF666666")));
        String text = ta.getString(2);
        // setEntry refreshes with blank fields. The updateIcon call at the end of init applies
        // the values set below.
        if ((icon != null) || (resId > 0) || (text != null)) {
            setEntry(new MenuEntry());
            entry.setIconType(icon != null && icon.startsWith("http") ? "web" : "native");
            entry.setMenuBtnName(text);
            if (icon != null && icon.startsWith("http")) {
                entry.setIconUrl(icon);
            } else if (resId > 0) {
                entry.setIconUrl(String.valueOf(resId));
            }
            entry.setMenuBtnId("attrs_setting");
        }
        ta.recycle();

        // 获取自定义的属性值
        TypedArray ta2 = context.obtainStyledAttributes(attrs, AttributeIdSets.ZAMenuView);
        // The default icon size here is 50dp. Index 1 is the selected text colour, which is set
        // after textColor so updateTextColor has both colours.
        int iconSize = (int) ta2.getDimension(0, ResourceUtils.dpToPx(context, 50.0F));
        setSelectedTextColor(ta2.getColor(1, Color.parseColor("#FF666666")));

        ViewGroup.LayoutParams lpo = ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).getLayoutParams();
        lpo.height = iconSize;
        lpo.width = iconSize;
        ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setLayoutParams(lpo);

        ta2.recycle();

        // 图标与文字的加载占位
        if (placeholder != null) {
            // Registers a circle_placeholder shape over the icon and a place_holder_color block
            // over the label. updateIcon later shows or clears them.
            PlaceholderParameter.Builder builder = new PlaceholderParameter.Builder();
            SimpleDraweeView iconView = (SimpleDraweeView) findCachedViewById(ViewIds.menuIconView);
            placeholder.addPlaceholder(CommonUtilsKt.buildLoaderDefaults(builder, iconView, null,
                    R.drawable.circle_placeholder, 0, 0, null, 58, null));
        }
        if (placeholder != null) {
            View[] views = new View[]{findCachedViewById(ViewIds.textView)};
            CommonUtilsKt.addPlaceholders(placeholder, R.color.place_holder_color, views);
        }
        // The placeholders exist by now, so a missing or blank entry makes this call show them.
        updateIcon();
    }

    /**
     * iconSet records whether an icon was applied. Every path that leaves it false, and the early
     * return for an empty entry, ends with the placeholders shown.
     */
    private void updateIcon() {
        boolean iconSet = false;
        if (entry != null) {
            MenuEntry it = entry;
            // An entry that reports isEmpty keeps the placeholders visible and leaves the label
            // and icon as they were.
            if (it.isEmpty()) {
                if (placeholder != null) {
                    placeholder.show();
                }
                return;
            }
            if (placeholder != null) {
                // The placeholders are cleared before the label is filled, so they do not cover
                // the real content.
                placeholder.clearAllPlaceholders();
            }
            ((TextView) findCachedViewById(ViewIds.textView)).setText(it.getMenuBtnName());
            String icon2 = it.getIconUrl();
            if (icon2 != null) {
                ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setAlpha(1.0F);
                MenuEntry current = getEntry();
                // A native url holds a decimal resource id, drawn as the background. The drawee's
                // image is cleared first so the background shows through. A non-numeric url is
                // only logged by the catch, which leaves the old background in place.
                if ("native".equals(current == null ? null : current.getIconType())) {
                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setImageDrawable(null);
                    try {
                        ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView))
                                .setBackgroundResource(Integer.parseInt(icon2));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setActualImageResource(R.mipmap.placeholder_icon);
                    // Fresco loads the address into the drawee and reuses the view's previous
                    // controller. placeholder_icon, set just before, stays visible until the image
                    // arrives, and it is put back on failure.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon2)).build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).getController())
                            .setControllerListener(new MenuIconListener() {
                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    super.onFailure(id, throwable);
                                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView))
                                            .setActualImageResource(R.mipmap.placeholder_icon);
                                }

                                @Override
                                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    // This reads the entry current at load time, not necessarily
                                    // the one the request was built for. An urlType of "6" dims
                                    // the icon to 20% opacity until the next icon update restores it.
                                    MenuEntry loaded = getEntry();
                                    if (loaded != null && "6".equals(loaded.getUrlType())) {
                                        ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setAlpha(0.2F);
                                    }
                                }
                            })
                            .setImageRequest(request)
                            .build();
                    ((SimpleDraweeView) findCachedViewById(ViewIds.menuIconView)).setController(controller);
                }
                // A web icon counts as set once its request starts, so the placeholders stay
                // cleared even if the load later fails.
                iconSet = true;
            }
        }

        // 没有可显示的图标时显示占位
        if (!iconSet) {
            if (placeholder != null) {
                placeholder.show();
            }
        }
    }

    /**
     * Passes the selected state to the icon and label, so the ColorStateList from updateTextColor
     * switches with this view.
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
     * A null entry brings up the placeholders, but the previous text and icon stay underneath
     * them.
     */
    public void setEntry(MenuEntry entry) {
        this.entry = entry;
        updateIcon();
    }

    public Integer getSelectedTextColor() {
        return selectedTextColor;
    }

    /**
     * This also calls updateIcon, so a colour change restarts a web icon load for the current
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

    // 设置字体颜色: once both colours are set, by init's setters or a caller's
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
        // Colours line up with states by position: selectedTextColor for state_selected, textColor
        // for every other state.
        int[] colors = new int[]{selectedTextColor, textColor};
        ((TextView) findCachedViewById(ViewIds.textView)).setTextColor(new ColorStateList(states, colors));
    }

    // 查找子View并缓存结果
    public View findCachedViewById(int id) {
        // Returns null when no child has the id. Misses are not cached, so the next call searches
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
     * Logs failures and final images. updateIcon overrides it to restore the placeholder on
     * failure and to dim urlType "6" icons.
     */
    public static class MenuIconListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFailure(String id, Throwable throwable) {
            Log.e(HomeMenuView.getTAG(), "onFailure\tid:" + id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            LogUtils.log(HomeMenuView.getTAG(), "onFinalImageSet");
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final String getTAG() {
        return TAG;
    }
}
