/*
 * Stand-in for the outside lib_base library, which no registry serves: image loading helpers,
 * handed on to Glide (drawable ids, file:///android_asset/ paths, file paths).
 */
package com.jinmo.lib_base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.glide(any: Any?) {
    Glide.with(this).load(any).into(this)
}

object ImageGlideUtils {
    fun glideLoad(context: Context, url: Any?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
