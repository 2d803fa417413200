/*
 * Stand-in for the outside picture-select module (over PictureSelector), which no registry
 * serves: asks the system picker for images, copies each picked one to a file (realPath) and, for
 * the form with cropping, writes its square centre crop as cutPath. The callback runs only when a
 * picture was picked.
 */
package com.picture.select

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

private var nextRequest = 0

fun selectPicture(
    activity: ComponentActivity,
    onResult: (ArrayList<LocalMedia>) -> Unit,
    maxSelectNum: Int,
    minSelectNum: Int
) = pick(activity, maxSelectNum, false, onResult)

fun ComponentActivity.selectPicture(onResult: (ArrayList<LocalMedia>) -> Unit, maxSelectNum: Int) =
    pick(this, maxSelectNum, true, onResult)

private fun pick(activity: ComponentActivity, maxSelectNum: Int, crop: Boolean, onResult: (ArrayList<LocalMedia>) -> Unit) {
    var launcher: ActivityResultLauncher<String>? = null
    launcher = activity.activityResultRegistry.register(
        "selectPicture#${nextRequest++}", ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        launcher?.unregister()
        val list = ArrayList<LocalMedia>()
        uris.take(maxSelectNum).forEach { uri ->
            val file = File(activity.cacheDir, "picked_${System.nanoTime()}")
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            list.add(LocalMedia(file.absolutePath).apply { if (crop) cutPath = cropSquare(file) })
        }
        if (list.isNotEmpty()) onResult(list)
    }
    launcher.launch("image/*")
}

private fun cropSquare(file: File): String? {
    val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
    val side = minOf(bitmap.width, bitmap.height)
    val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
    val cut = File(file.path + "_cut.png")
    cut.outputStream().use { square.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return cut.absolutePath
}
