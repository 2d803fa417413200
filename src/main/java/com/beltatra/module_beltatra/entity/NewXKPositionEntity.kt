package com.beltatra.module_beltatra.entity

// Property names are the keys Gson reads from dadianBFB.json
data class NewXKPositionEntity(
    val `0`: List<List<Float>>,
    val `1`: List<List<Float>>,
    val `10`: List<List<Float>>,
    val `11`: List<List<Float>>,
    val `2`: List<List<Float>>,
    val `3`: List<List<Float>>,
    val `4`: List<List<Float>>,
    val `5`: List<List<Float>>,
    val `6`: List<List<Float>>,
    val `7`: List<List<Float>>,
    val `8`: List<List<Float>>,
    val `9`: List<List<Float>>
)
