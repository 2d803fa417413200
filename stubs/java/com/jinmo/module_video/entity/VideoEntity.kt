/*
 * Stand-in for the outside module_video library, which no registry serves: a video entry and a
 * random pick from a list of them.
 */
package com.jinmo.module_video.entity

data class VideoEntity(val title: String, val url: String)

/** Up to num entries of the list, in random order. */
fun getRandomList(list: List<VideoEntity>, num: Int): MutableList<VideoEntity> =
    list.shuffled().take(num).toMutableList()
