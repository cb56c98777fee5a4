/*
 * Scales pages vertically so the centred poster is at full height and its neighbours shrink toward
 * 0.85. For example, position 0 gives scale 1, and ±0.5 gives 0.85 + 0.15 × 0.5 = 0.925.
 */
package com.galravel.insurance.module.main.ui.activity

import android.view.View
import androidx.viewpager.widget.ViewPager

class PosterPageTransformer : ViewPager.PageTransformer {
    private var minScale = 0.85f


    override fun transformPage(page: View, position: Float) {

        when {
            0.0 <= position && 1.0 >= position -> {
                page.scaleY = minScale + (1 - minScale) * (1 - position)
            }
            -1f < position && 0f > position -> {
                page.scaleY = 1 + (1 - minScale) * position
            }
            else -> {
                page.scaleY = minScale
            }
        }
    }

}
