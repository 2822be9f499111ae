package com.dornenex.ximenli.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornenex.ximenli.R;

/**
 * Glide shortcuts.
 */
public class GlideUtil {

    /**
     * Loads a path or URL into the view, with the default avatar while loading and on failure.
     */
    public static void intoDefault(Context context, String path, ImageView view) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.family_img_avatar_male)
                .error(R.mipmap.family_img_avatar_male)
                .into(view);
    }
}
