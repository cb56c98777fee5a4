/*
 * Lays out children in one row or one column, much like a reduced LinearLayout, and keeps a set
 * footView as the last child. Each measure pass sums the children along the chosen axis and stores
 * in contentExtent the space the non-footer children need. onLayout compares that value with the
 * space it actually has, so it depends on the latest measure. When everything fits, every visible
 * child but the footer is placed in order. When it does not fit, only children that still fit with
 * room kept for the footer are placed, and the footer goes in only if it passes the same room
 * test. addView puts new children in front of the footer, and gravity sets the alignment across
 * the axis.
 */
package com.galravel.insurance.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * 组合常用的三个属性的ViewGroup
 * LinearLayout：orientation属性
 * gravity属性
 * 底部Bar UI结构
 */
class LinearFootLayout : ViewGroup {

    /**
     * Read from android:gravity. A vertical layout uses only its horizontal bits and a horizontal
     * layout only its vertical bits. Any value the layout code does not match exactly falls back
     * to left or top alignment.
     */
    var gravity = Gravity.LEFT
    /**
     * Compared against LinearLayout.VERTICAL. Any other value, including the default 0, takes the
     * horizontal measure and layout paths.
     */
    var orientation = 0

    /**
     * Setting a footer adds it as a child at once. addView then inserts later children before it,
     * so it stays last. It is left out of contentExtent and is handled by the layout's footer
     * rules.
     */
    var footView: View? = null
        set(value) {
            field = value
            addView(value)
        }

    /**
     * Order matters: readAttributes reads gravity at index 0 and orientation at index 1 of the
     * resulting TypedArray.
     */
    private val attrs = intArrayOf(
        android.R.attr.gravity,
        android.R.attr.orientation
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }


    @SuppressLint("ResourceType")
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, this.attrs)
        gravity = a.getInt(0, Gravity.LEFT)
        orientation = a.getInt(1, 0)
        // The TypedArray must not be read after recycle.
        a.recycle()
    }

    /**
     * Reads contentExtent from the onMeasure pass of the same orientation, so the measure and
     * layout paths must stay paired.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (orientation == LinearLayout.VERTICAL)
            layoutVertical(left, top, right, bottom)
        else
            layoutHorizontal(left, top, right, bottom)
    }

    /**
     * Each measure path resets contentExtent and fills it again; the matching layout path then
     * reads it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == LinearLayout.VERTICAL)
            measureVertical(widthMeasureSpec, heightMeasureSpec)
        else
            measureHorizontal(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 除底部栏外所有孩子在排列方向上占用的总尺寸
     */
    private var contentExtent = 0

    /**
     * The width used so far is passed as widthUsed, so each child is measured against what is left
     * of the row after the children before it. The footer, being last, gets whatever remains.
     * Height has no used amount, so every child may take the full height.
     */
    private fun measureHorizontal(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentExtent = 0
        var maxHeight = 0
        var totalWidth = 0
        var verticalPadding = 0

        var index = 0
        // With no children lastIndex is -1, the loop is skipped, and the view asks for its padding
        // alone.
        val lastIndex = childCount - 1

        if (lastIndex >= 0) {
            while (true) {
                val child = getChildAt(index)

                if (!isGone(child)) {
                    //拿到每一个孩子，测量孩子大小
                    measureChildWithMargins(child, widthMeasureSpec, totalWidth, heightMeasureSpec, verticalPadding)

                    val lp = child.layoutParams as MarginLayoutParams
                    totalWidth += child.measuredWidth + lp.leftMargin + lp.rightMargin
                    val virtualHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
                    maxHeight = Math.max(maxHeight, virtualHeight)

                    //累加除底部栏外的内容宽度
                    if (child != footView) {
                        // Example: children 100 and 120 wide with 8 px side margins, plus a 60 px
                        // footer with no margins, give totalWidth 312 and contentExtent 252.
                        contentExtent += child.measuredWidth + lp.leftMargin + lp.rightMargin
                    }
                }

                // Post-increment compares the old index, so the child at lastIndex is handled
                // before the loop ends.
                if (index++ == lastIndex) {
                    break
                }

            }
        }
        // getDefaultSize keeps this summed size only for an UNSPECIFIED spec. For AT_MOST and
        // EXACTLY it returns the spec size, so a wrap_content row still fills the space offered.
        val width = totalWidth + (paddingLeft + paddingRight)
        val height = maxHeight + (paddingTop + paddingBottom)
        //设置父布局的测量宽高
        setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), getDefaultSize(height, heightMeasureSpec))

    }

    /**
     * Same as measureHorizontal with the axes swapped. Height already used goes in as heightUsed,
     * and contentExtent sums the margin-box heights of all visible children except the footer.
     */
    private fun measureVertical(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentExtent = 0

        var maxWidth = 0
        var totalHeight = 0
        var horizontalPadding = 0

        var index = 0
        val lastIndex = childCount - 1

        if (lastIndex >= 0) {
            while (true) {
                val child = getChildAt(index)

                if (!isGone(child)) {
                    measureChildWithMargins(child, widthMeasureSpec, horizontalPadding, heightMeasureSpec, totalHeight)

                    val lp = child.layoutParams as MarginLayoutParams

                    val virtualWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
                    maxWidth = Math.max(maxWidth, virtualWidth)
                    totalHeight += child.measuredHeight + lp.topMargin + lp.bottomMargin

                    //累加除底部栏外的内容高度
                    if (child != footView) {
                        contentExtent += child.measuredHeight + lp.topMargin + lp.bottomMargin
                    }
                }


                if (index ++ == lastIndex) {
                    break
                }
            }
        }

        // The getDefaultSize rule from measureHorizontal applies here as well.
        val width = maxWidth + (paddingLeft + paddingRight)
        val height = totalHeight + (paddingTop + paddingBottom)

        //设置父布局的测量宽高
        setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), getDefaultSize(height, heightMeasureSpec))
    }

    /**
     * Stacks visible children from paddingTop downward. If contentExtent fits in the height inside
     * the padding, every visible child but the footer is placed. Otherwise a child is placed only
     * if its bottom, plus the footer height and bottom padding, still fits in the view height, and
     * the footer faces the same test. A child that fails gets no layout call here and does not
     * advance childTop.
     */
    private fun layoutVertical(left: Int, top: Int, right: Int, bottom: Int) {
        // Footer height including margins, computed once for the whole pass; 0 when no footer is
        // set.
        val footHeight = getMarginBoxHeight(footView)
        var childTop = paddingTop

        val width = right - left
        val height = bottom - top
        val pr = paddingRight
        val pl = paddingLeft
        val content = contentExtent
        val footer = footHeight
        val pb = paddingBottom
        // Height left for children inside the vertical padding. Comparing it with contentExtent
        // chooses between the fits case and the overflow case.
        val contentHeight = height - paddingTop - pb

        var index = 0
        val lastIndex = childCount - 1

        if (lastIndex < 0)
            return

        while (true) {
            val child = getChildAt(index)

            val lp = child.layoutParams as MarginLayoutParams

            // CENTER_HORIZONTAL and RIGHT are matched exactly; any other horizontal value aligns
            // left.
            val gravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK

            //记录当前孩子的top坐标
            val currentTop = childTop + lp.topMargin
            //根据咱们的规则，计算不同Gravity下的child Left
            val childMarginWidth = getMarginBoxWidth(child)
            val childMarginHeight = getMarginBoxHeight(child)

            var childLeft = 0
            when (gravity) {
                //居中
                Gravity.CENTER_HORIZONTAL -> {
                    //保证剩下的控件，平分剩下的左右间距
                    val extra = width - pl - pr - childMarginWidth
                    // Example: width 200, padding 10 on each side, and a child 80 wide with
                    // margins give extra 100. childLeft is then 50, before the padding and left
                    // margin are added.
                    childLeft = extra / 2
                }
                //居右
                Gravity.RIGHT -> {
                    val extra = width - pl - pr - childMarginWidth
                    childLeft = extra
                }
                //居左
                else -> {
                    childLeft = 0
                }
            }
            //这个才是最终用于当前精确计算的Left
            childLeft += pl + lp.leftMargin
            //右边界
            val childRight = childLeft + child.measuredWidth
            //下边界
            val childBottom = currentTop + child.measuredHeight

            //底bar滞后判断
            if (!isGone(child)) {
                // Overflow example: height 300, paddingBottom 0, footer 50, childTop 200 and a 60
                // px child give 200 + 60 + 50 = 310 > 300, so the child is skipped.
                if ((content <= contentHeight && child != footView)
                    || (content > contentHeight && childTop + childMarginHeight + footer + pb <= height)
                ) {
                    child.layout(childLeft, currentTop, childRight, childBottom)
                    //累加当前孩子占用的高度
                    childTop += childMarginHeight
                }

            }

            if (index ++ == lastIndex) {
                return
            }
        }
    }

    /**
    内容宽度未超出容器时，排列除底部栏外的孩子；
    超出时只排列连同底部栏仍放得下的孩子，其余孩子布局为空
     */
    private fun layoutHorizontal(left: Int, top: Int, right: Int, bottom: Int) {
        //底部栏占用的尺寸，排到底部栏自身时清零
        var footWidth = getMarginBoxWidth(footView)
        //下一个孩子布局的开始x坐标
        var childLeft = paddingLeft
        // Right and bottom are parent coordinates, so these give the size of this view.
        val width = right - left
        val height = bottom - top
        val pr = paddingRight
        val pl = paddingLeft
        // content(孩子内容) < Left Margin(容器的内容大小)
        val content = contentExtent
        val pb = paddingBottom
        //子view可以利用的布局宽度，已去掉父布局的左右Padding
        val contentWidth = width - pr - pl

        var index = 0
        val lastIndex = childCount - 1

        if (lastIndex < 0)
            return

        //获取 Gravity的Vertical的方式
        val gravity = gravity and Gravity.VERTICAL_GRAVITY_MASK

        // Children are visited in index order. Because addView keeps the footer last, every other
        // child is tested before the footer.
        while (true) {
            //拿到每一个孩子
            val child = getChildAt(index)
            if (child == footView) {
                // Once the footer itself is reached, no space is kept for it any more, so its own
                // test checks only its own width.
                footWidth = 0
            }

            val lp = child.layoutParams as MarginLayoutParams

            var childTop = 0

            // measured view
            val childMarginHeight = getMarginBoxHeight(child)
            val childMarginWidth = getMarginBoxWidth(child)
            // BOTTOM, CENTER_VERTICAL and TOP are matched exactly. With no vertical bits, as with
            // the default LEFT, no branch matches and childTop stays 0, which means top alignment.
            when (gravity) {
                //底部垂直对齐
                Gravity.BOTTOM -> {
                    // Offset inside the padded area. paddingTop and the top margin are added after
                    // the when block.
                    childTop = height - paddingTop - pb - childMarginHeight
                }
                //垂直居中
                Gravity.CENTER_VERTICAL -> {
                    val extra = height - paddingTop - pb - childMarginHeight
                    childTop = extra / 2
                }
                Gravity.TOP -> {
                    childTop = 0
                }
            }


            //加上父布局的上内边距和孩子的上外边距
            childTop += paddingTop + lp.topMargin
            //在已排列宽度的基础上加上孩子的leftMargin
            val currentLeft = childLeft + lp.leftMargin
            //右边界
            val childRight = currentLeft + child.measuredWidth
            //定位孩子得Bottom跟Top也一样
            val childBottom = childTop + child.measuredHeight

            // Example: width 250, no padding, three children 100 wide and a 60 wide footer, so
            // contentExtent 300 > 250. The first child passes (100 + 0 + 60 ≤ 250). The second
            // fails (100 + 100 + 60 = 260) and so does the third. At the footer footWidth is 0, so
            // 60 + 100 ≤ 250 and the footer is placed at x 100. With width 300 the three children
            // fit and the footer is not placed.
            if (!isGone(child) && ((childMarginWidth + childLeft + footWidth + pr <= width && content > contentWidth)
                        || (child != footView && content <= contentWidth))
            ) {
                //布局孩子 (孩子确定就不能动啦)
                child.layout(currentLeft, childTop, childRight, childBottom)
                //累加当前孩子占用的宽度
                childLeft += childMarginWidth
            }else{
                // Children that are gone, that do not fit, or that are the footer when everything
                // fits get a zero-size rect at the origin. childLeft does not advance for them.
                child.layout(0,0,0,0)
            }


            if (index++ == lastIndex) {
                return
            }

        }


    }

    /**
     * GONE children are skipped when measuring, and neither layout path gives them a real
     * position.
     */
    fun isGone(view: View): Boolean {
        return view.visibility == GONE
    }

    /**
     * Measured width plus horizontal margins, or 0 for null. The cast needs MarginLayoutParams,
     * which checkLayoutParams and the generate methods provide.
     */
    private fun getMarginBoxWidth(child: View?): Int {
        return if (child == null) 0 else (child.measuredWidth
                + child.layoutParams.let { it as MarginLayoutParams }.let { it.leftMargin + it.rightMargin })
    }

    /**
     * Vertical counterpart of getMarginBoxWidth.
     */
    private fun getMarginBoxHeight(child: View?): Int {
        return if (child == null) 0 else (child.measuredHeight
                + child.layoutParams.let { it as MarginLayoutParams }.let { it.topMargin + it.bottomMargin })
    }


    /**
     * Rejecting other params makes ViewGroup convert them through generateLayoutParams(p). This
     * keeps the MarginLayoutParams casts in measure and layout valid.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    /**
     * Used when a child is added without params: wrap_content on both axes and zero margins.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Reads layout_width, layout_height and the layout margin attributes of a child declared in
     * XML.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    var viewCache:MutableMap<Int,View> = mutableMapOf()

    /**
     * The shorter addView overloads end up here. While the footer is attached, an append (index
     * -1) or an insert at the last position goes to childCount - 1, the footer's slot. The new
     * child lands just before the footer, and the footer moves to the end.
     */
    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        var index = index
        //底bar已添加时，新的孩子插到底bar之前
        if ((index == -1 || index == childCount - 1) && footView?.parent != null)
            index = childCount -1

        //判断是否底，bar已经添加到view中（对footer）
        super.addView(child, index, params)
        // If a footer is set but not attached, for example after it was removed, it is appended
        // again after the new child. When the footer setter calls addView, the footer is already
        // attached by this point, so this does not recurse.
        if (footView != null && footView?.parent == null)
            addView(footView)
    }

}
