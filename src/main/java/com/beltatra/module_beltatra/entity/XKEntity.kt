/*
 * Loads two asset JSON files of coordinate lists into entity objects and returns them by an index
 * from 0 to 11. getPositionData reads the integer lists from dadian.json, and getNewPositionData
 * reads the float lists from dadianBFB.json. Both files are parsed together the first time either
 * function is called.
 */
package com.beltatra.module_beltatra.entity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils

/**
 * This is parsed once, when the file's class is initialised, so an error here affects both
 * functions.
 */
private val xkPositionList =
    GsonUtils.getGson().fromJson<XKPositionEntity>(
        ResourceUtils.readAssets2String("dadian.json"),
        GsonUtils.getType(XKPositionEntity::class.java)
    )

private val newXkPositionList =
    GsonUtils.getGson().fromJson<NewXKPositionEntity>(
        ResourceUtils.readAssets2String("dadianBFB.json"),
        GsonUtils.getType(NewXKPositionEntity::class.java)
    )

/**
 * Each index maps to the property of the same name, so getPositionData(3) returns the list under
 * key "3". Any index outside 0..11 returns null.
 */
fun getPositionData(index: Int): List<List<Int>>? {
    return when (index) {
        0 -> {
            xkPositionList.`0`
        }
        1 -> {
            xkPositionList.`1`
        }
        2 -> {
            xkPositionList.`2`
        }
        3 -> {
            xkPositionList.`3`
        }
        4 -> {
            xkPositionList.`4`
        }
        5 -> {
            xkPositionList.`5`
        }
        6 -> {
            xkPositionList.`6`
        }
        7 -> {
            xkPositionList.`7`
        }
        8 -> {
            xkPositionList.`8`
        }
        9 -> {
            xkPositionList.`9`
        }
        10 -> {
            xkPositionList.`10`
        }
        11 -> {
            xkPositionList.`11`
        }
        else -> {
            null
        }
    }
}

/**
 * This uses the same mapping over the float data. Gson ignores Kotlin nullability, so a key
 * missing from dadianBFB.json also comes back as null.
 */
fun getNewPositionData(index: Int): List<List<Float>>? {
    return when (index) {
        0 -> {
            newXkPositionList.`0`
        }
        1 -> {
            newXkPositionList.`1`
        }
        2 -> {
            newXkPositionList.`2`
        }
        3 -> {
            newXkPositionList.`3`
        }
        4 -> {
            newXkPositionList.`4`
        }
        5 -> {
            newXkPositionList.`5`
        }
        6 -> {
            newXkPositionList.`6`
        }
        7 -> {
            newXkPositionList.`7`
        }
        8 -> {
            newXkPositionList.`8`
        }
        9 -> {
            newXkPositionList.`9`
        }
        10 -> {
            newXkPositionList.`10`
        }
        11 -> {
            newXkPositionList.`11`
        }
        else -> {
            null
        }
    }
}
