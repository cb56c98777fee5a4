/*
 * Maps a position in a repeating pager to an index among the real items by taking it modulo the
 * real count.
 */
package com.galravel.insurance.module.main.ui.adapter;

public interface CircularPager {
    int getRealCount();

    default int getRealPosition(int position) {
        return BannerSourceDefaults.getRealPosition(this, position);
    }

    final class BannerSourceDefaults {
        public static int getRealPosition(CircularPager receiver, int position) {
            // Real count 3, position 7 gives 7 % 3 = 1. A count of 0 divides by 1 instead, giving
            // 0 rather than an ArithmeticException.
            return position % (receiver.getRealCount() == 0 ? 1 : receiver.getRealCount());
        }
    }
}
