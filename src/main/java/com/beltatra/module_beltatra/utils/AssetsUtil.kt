/*
 * Reads images bundled in the app's assets. One function lists the image paths in an assets
 * folder, and the other decodes one asset into a Bitmap. Listed paths are relative to the assets
 * root, so they can be passed straight to the loader. Neither function throws an IOException.
 */
package com.beltatra.module_beltatra.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

// 获取 assets/fileName 目录下的所有图片路径
fun getImagePathsFromAssets(context: Context, fileName: String): MutableList<String> {
    val imagePaths = mutableListOf<String>()
    try {
        // 获取 assets 下的指定文件夹中的所有文件列表
        val files = context.assets.list(fileName)
        // If the folder lists as null, the returned list stays empty.
        files?.let {
            // The suffix check is case-sensitive, so a file like PHOTO.JPG is skipped.
            for (file in it) {
                // 检查文件是否是图片
                if (file.endsWith(".png") || file.endsWith(".jpg") || file.endsWith(".jpeg") || file.endsWith(".gif")) {
                    // 构建图片路径，注意需要加上文件夹路径
                    imagePaths.add("$fileName/$file")  // 例如：images/image1.jpg
                }
            }
        }
    } catch (e: IOException) {
        e.printStackTrace() // 出错时打印堆栈信息
    }
 return imagePaths
}

// 从 assets 中加载 Bitmap
fun loadBitmapFromAssets(context: Context, fileName: String): Bitmap? {
    try {
        // 使用 assets 读取文件
        val inputStream = context.assets.open(fileName)
        // 将输入流转为 Bitmap
        return inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        // On failure the caller gets null rather than an exception.
        e.printStackTrace() // 出错时打印堆栈信息
        return null
    }
}
