/*
 * Shows one menu item as an icon and a label inside an inflated layout, driven by a MenuEntry that
 * comes from XML attributes or from callers. initViews inflates the children, builds an entry from
 * the icon, textColor and title attributes, sizes the icon and registers Broccoli placeholders.
 * Every later change to the entry or to either text colour goes through updateIcon. For a null or
 * empty entry updateIcon shows the placeholders. Otherwise it fills the label and loads the icon,
 * either as a drawable resource id or through a Fresco request. Child views come from
 * findCachedView, which keeps each id's view after the first lookup.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.AttributeIdSets
import com.galravel.insurance.ViewIds
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.util.ResourceUtils
import com.galravel.insurance.util.addPlaceholders
import com.galravel.insurance.util.buildLoader
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.gmfs.xs.R
import com.minofen.appbasemodule.utils.DensityUtils2
import com.minofen.appbasemodule.utils.LogUtils
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class MenuView : ConstraintLayout {


    /**
     * Created in initViews before any setter runs, because updateIcon calls show and
     * clearAllPlaceholders on it.
     */
    private var broccoli: Broccoli? = null
    private var loadOnSet = true
    /**
     * Each assignment re-renders through updateIcon, so setting null or an empty entry brings the
     * placeholders back.
     */
    var entry: MenuEntry? = null
        set(value) {
            field = value
            updateIcon()
        }

    constructor(context: Context) : super(context) {
        this.initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initViews(context, attrs)
    }

    companion object {
        private val TAG = MenuView::class.java.simpleName

        /**
         * initViews reads the TypedArray at indexes 0, 1 and 2 in this order: icon, textColor,
         * title.
         */
        private val ATTRS = intArrayOf(
            android.R.attr.icon,
            android.R.attr.textColor,
            android.R.attr.title
        )
    }

    private fun initViews(
        context: Context,
        attrs: AttributeSet?
    ) {
        // Inflation must come first: the textColor and entry setters below call updateIcon, which
        // looks up these children.
        View.inflate(context, R.layout.view_menu_layout, this)
        broccoli = Broccoli()

        val a = context.obtainStyledAttributes(attrs, ATTRS)
        // -1 means the icon attribute is absent or is not a resource reference. It is then read as
        // a string, which may be an http URL or a drawable name that ResourceUtils resolves.
        var drawableId: Int = a.getResourceId(0, -1)
        val iconName = if (drawableId == -1)
            a.getString(0)
        else
            null
        iconName?.let {
            drawableId = ResourceUtils.getDrawableId(context, it)
        }
        // This assignment runs the setter, which calls updateIcon while entry is still null and
        // selectedTextColor is unset, so no colours are applied yet.
        textColor = a.getColor(1, Color.parseColor("#FF666666"))
        val name: String? = a.getString(2)
        // An entry is built only when the attributes give an icon or a title. An icon name
        // starting with http becomes a web icon; anything else is native. A drawable name that
        // does not resolve to a positive id leaves iconUrl unset.
        if (iconName != null || drawableId > 0 || name != null) {
            entry = MenuEntry()
            entry?.iconType = if (iconName?.startsWith("http") == true) "web" else "native"
            entry?.menuBtnName = name
            if (drawableId > 0)
                // The resource id is stored as a decimal string, and updateIcon parses it back
                // with toInt for native icons.
                entry?.iconUrl = drawableId.toString()
            else if (iconName?.startsWith("http") == true)
                entry?.iconUrl = iconName
            entry?.menuBtnId = "attrs_setting"
        }
        a.recycle()

        val ua = context.obtainStyledAttributes(attrs, AttributeIdSets.ZAMenuView)
        // The first ZAMenuView attribute gives the icon size, defaulting to 40 dp in pixels. It
        // overwrites both the width and the height of the icon's layout params.
        val iconSize: Int = ua.getDimension(0, ResourceUtils.dpToPx(context, 40f).toFloat()).toInt()
        // With textColor already set above, this second colour lets updateTextColors build the
        // label's ColorStateList.
        selectedTextColor = ua.getColor(1, Color.parseColor("#FF666666"))
        (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).layoutParams.let {
            it.height = iconSize
            it.width = iconSize
            (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).setLayoutParams(it)
        }
        ua.recycle()


        // 加载完成前显示占位
        broccoli?.addPlaceholder(
            PlaceholderParameter.Builder().buildLoader(findCachedView(ViewIds.menuIconView) as SimpleDraweeView, placeholderRes = R.drawable.circle_placeholder)
        )

        // Registered after the icon placeholder; show and clearAllPlaceholders in updateIcon act
        // on both.
        broccoli?.addPlaceholders(
            R.color.place_holder_color,
            findCachedView(ViewIds.textView) as TextView
        )

        // Renders again now that placeholders exist. The earlier setter calls ran updateIcon
        // before any were registered. This call draws an entry taken from attributes, or shows the
        // placeholders when there is none.
        updateIcon()
    }


    /**
     * Alpha is reset to 1 on every call, so dimming from an earlier web load does not carry over.
     * For native icons iconUrl must be a decimal resource id. Otherwise it is parsed as a URI and
     * loaded by Fresco, with placeholder_icon shown until the load ends.
     */
    private fun updateIcon() {
        val entry = entry
        entry?.let {
            if (it.isEmpty()) {
                broccoli?.show()
                return
            }
            broccoli?.clearAllPlaceholders()
            (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).alpha = 1f
            (findCachedView(ViewIds.textView) as TextView).text = it.menuBtnName
            it.iconUrl?.let { iconUrl ->
                if (this.entry?.iconType == "native") {
                    (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).setImageDrawable(null)
                    // A non-numeric iconUrl makes toInt throw NumberFormatException. It is caught
                    // and printed, and since the drawable was cleared above, no image is left.
                    try {
                        (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).setBackgroundResource(iconUrl.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).setActualImageResource(R.mipmap.placeholder_icon)
                    val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl)).build()
                    // setOldController passes Fresco the icon's current controller so it can be
                    // reused rather than replaced on each update.
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController((findCachedView(ViewIds.menuIconView) as SimpleDraweeView).getController())
                        .setControllerListener(
                            object : IconControllerListener() {
                                override fun onFailure(id: String, throwable: Throwable) {
                                    super.onFailure(id, throwable)
                                    (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).setActualImageResource(R.mipmap.placeholder_icon)
                                }

                                override fun onFinalImageSet(
                                    id: String,
                                    imageInfo: ImageInfo?,
                                    animatable: Animatable?
                                ) {
                                    super.onFinalImageSet(id, imageInfo, animatable)
                                    // Dims the loaded icon to 0.2 only for entries whose urlType
                                    // is "6". The next updateIcon sets alpha back to 1 before
                                    // loading.
                                    if (this@MenuView.entry?.urlType == "6") {
                                        (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).alpha = 0.2f
                                    }
                                }
                            }
                        )
                        .setImageRequest(request)
                        .build()
                    (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).setController(controller)
                }
            }
        } ?: broccoli?.show()
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredHeight
    }

    /**
     * Only the bottom margin takes the given dp value. Left and top come from 0 dp and right is 0,
     * so any earlier margins on the label are overwritten.
     */
    fun setMaginBottom(buttomUnit:Float){
        //设置距离底部的样式
        val lp: ViewGroup.LayoutParams = (findCachedView(ViewIds.textView) as TextView).layoutParams
        (lp as ConstraintLayout.LayoutParams).setMargins(
            DensityUtils2.dpToPx(context, 0f),
            DensityUtils2.dpToPx(context, 0f),
            0,
            DensityUtils2.dpToPx(context, buttomUnit)
        );

    }
    /**
     * Each change re-runs updateIcon, and the same holds for selectedTextColor.
     */
    var textColor: Int? = null
        set(value) {
            field = value
            updateTextColors()
            updateIcon()
        }
    var selectedTextColor : Int? = null
        set(value) {
            field = value
            updateTextColors()
            updateIcon()
        }

    // 构造文字颜色: once both colours are set, by initViews' setters or a caller's. The selected
    // state is listed first because a ColorStateList takes the first matching entry, and the empty
    // set matches any state.
    private fun updateTextColors() {
        val selected = selectedTextColor ?: return
        val normal = textColor ?: return
        (findCachedView(ViewIds.textView) as TextView).setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(selected, normal)
            )
        )
    }
    /**
     * Passes the selected state to the icon and the label, so the label's ColorStateList switches
     * to selectedTextColor.
     */
    public override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        (findCachedView(ViewIds.menuIconView) as SimpleDraweeView).setSelected(selected)
        (findCachedView(ViewIds.textView) as TextView).setSelected(selected)
    }

    /**
     * The entry setter already runs updateIcon, so the explicit call renders a second time, after
     * loadOnSet is stored.
     */
    fun setEntryAndReload(fnEntry: MenuEntry?, loadOnSet: Boolean) {
        this.entry = fnEntry
        this.loadOnSet = loadOnSet
        updateIcon()
    }

    /**
     * Maps view ids to children found by findCachedView. It is filled lazily, and nothing in this
     * class clears it.
     */
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Only successful lookups are cached. A missing id is searched again on every call and returns
     * null.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view == null)
                return null
            viewCache[viewId] = view
        }
        return view
    }

    /**
     * The base listener only logs. The anonymous subclass in updateIcon calls super to keep that
     * logging.
     */
    open class IconControllerListener : BaseControllerListener<ImageInfo>() {
        /**
         * Passing the throwable to Log.e logs its stack trace along with the request id.
         */
        override fun onFailure(id: String, throwable: Throwable) {
            Log.e(TAG, "onFailure\tid:" + id, throwable)
        }

        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
            LogUtils.log(TAG, "onFinalImageSet")
        }
    }

}
