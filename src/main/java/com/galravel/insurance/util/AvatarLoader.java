package com.galravel.insurance.util;

import android.widget.ImageView;

import com.gmfs.xs.R;

public class AvatarLoader {
    /**
     * Uses the view's own context; the same head icon resource goes to both X and i.
     */
    public static void loadAvatar(ImageView imageView, String imageUrl) {
        //加载用户头像
        com.bumptech.glide.b_2.u(imageView.getContext()).s(imageUrl)
                .X(R.mipmap.icon_mine_user_head)
                .c()
                .i(R.mipmap.icon_mine_user_head).w0(imageView);
    }
}
