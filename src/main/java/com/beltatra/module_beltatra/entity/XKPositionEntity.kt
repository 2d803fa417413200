/*
 * Holds twelve lists of integer lists, each under a property named by a number from 0 to 11.
 */
package com.beltatra.module_beltatra.entity

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing these numbered properties.
 */
@Keep
data class XKPositionEntity(
   val  `0`: List<List<Int>>,
    val `1`: List<List<Int>>,
    val `10`: List<List<Int>>,
    val `11`: List<List<Int>>,
    val `2`: List<List<Int>>,
    val `3`: List<List<Int>>,
    val `4`: List<List<Int>>,
    val `5`: List<List<Int>>,
    val `6`: List<List<Int>>,
    val `7`: List<List<Int>>,
    val `8`: List<List<Int>>,
    val `9`: List<List<Int>>
)
