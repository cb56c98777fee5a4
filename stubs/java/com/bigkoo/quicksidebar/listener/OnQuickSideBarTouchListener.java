package com.bigkoo.quicksidebar.listener;

/** Stand-in for bigkoo QuickSideBar's touch listener (not on Maven Central). */
public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
