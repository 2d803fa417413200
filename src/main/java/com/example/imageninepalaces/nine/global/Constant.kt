package com.example.imageninepalaces.nine.global

object Constant {
    /**
     * Album folder (under DCIM) that the grid tiles are saved in.
     */
    const val IMAGE_PATH = "NinePalaces/"
}
