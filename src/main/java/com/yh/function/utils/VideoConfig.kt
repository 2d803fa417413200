package com.yh.function.utils

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jinmo.module_video.entity.VideoEntity

/**
 * Set up in bindVideoAdapter's block: the list to draw from, an optional layout manager, and
 * what to do with each shown row.
 */
class VideoConfig {
    var dataList: List<VideoEntity> = emptyList()
    var layoutManager: RecyclerView.LayoutManager? = null
    var onBindView: (binding: ViewBinding, item: VideoEntity, position: Int, owner: LifecycleOwner) -> Unit =
        { _, _, _, _ -> }
}
