/*
 * Stand-in for PictureSelector's LocalMedia, which no registry serves: one picked picture.
 */
package com.luck.picture.lib.entity

class LocalMedia(var realPath: String?) {
    var cutPath: String? = null
}
