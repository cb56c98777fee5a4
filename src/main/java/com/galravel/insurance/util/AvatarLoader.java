package com.galravel.insurance.util;

import android.widget.ImageView;

import com.gmfs.xs.R;

public class AvatarLoader {
    /**
     * Uses the view's own context; the same head icon resource is the placeholder and the error image.
     */
    public static void loadAvatar(ImageView imageView, String imageUrl) {
        //加载用户头像
        com.bumptech.glide.Glide.with(imageView.getContext()).load(imageUrl)
                .placeholder(R.mipmap.icon_mine_user_head)
                .centerCrop()
                .error(R.mipmap.icon_mine_user_head).into(imageView);
    }
}
