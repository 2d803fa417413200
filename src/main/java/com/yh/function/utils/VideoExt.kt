/*
 * Binds a RecyclerView to video entries. The block configures a VideoConfig first, so the dataList
 * it sets is what gets passed with num to getRandomList. Each row is then bound through the
 * config's onBindView, which also receives the owner.
 */
package com.yh.function.utils

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jinmo.lib_base.model.BaseRvAdapter
import com.jinmo.lib_base.model.bindAdapter
import com.jinmo.module_video.entity.VideoEntity
import com.jinmo.module_video.entity.getRandomList

// 绑定视频列表适配器，从 dataList 中随机取 num 条数据展示
inline fun <reified VB : ViewBinding> RecyclerView.bindVideoAdapter(
    owner: LifecycleOwner,
    num: Int = 4,
    block: VideoConfig.() -> Unit = {}
): BaseRvAdapter<VideoEntity, VB> {
    val config = VideoConfig().apply(block)
    val randomList = getRandomList(config.dataList, num)
    return bindAdapter<VideoEntity, VB>(owner, randomList) {
        // The layout manager is assigned only when the config supplies one.
        config.layoutManager?.let {
            layoutManager = it
        }
        onBindView { binding, item, position, _ ->
            config.onBindView(binding, item, position, owner)
        }
    }
}
