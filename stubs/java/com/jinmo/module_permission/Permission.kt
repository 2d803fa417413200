/*
 * Stand-in for the outside module_permission library, which no registry serves: asks for runtime
 * permissions and runs the block once they are all granted. When one is missing it shows the
 * reasons with agree / refuse buttons, then asks the system.
 */
package com.jinmo.module_permission

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionGroup {
    val STORAGE_MANAGE_EXTERNAL = listOf(Manifest.permission.READ_MEDIA_IMAGES to "读写图片，用于选择和保存图片")
    val STORAGE_IMAGE = listOf(Manifest.permission.READ_MEDIA_IMAGES to "读取图片")
}

private var nextRequest = 0

fun ComponentActivity.requestPermission(permissions: List<Pair<String, String>>, block: () -> Unit) =
    requestPermission(permissions, "同意", "拒绝", {}, block)

fun ComponentActivity.requestPermission(permissions: List<Pair<String, String>>, reason: String, block: () -> Unit) =
    requestPermission(permissions.map { it.first to reason }, block)

fun ComponentActivity.requestPermission(
    permissions: List<Pair<String, String>>,
    agree: String,
    refuse: String,
    onDenied: () -> Unit,
    onGranted: () -> Unit
) {
    val names = permissions.map { it.first }.distinct()
    if (names.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        onGranted()
        return
    }
    AlertDialog.Builder(this)
        .setMessage(permissions.map { it.second }.filter { it.isNotEmpty() }.distinct().joinToString("\n"))
        .setPositiveButton(agree) { _, _ ->
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activityResultRegistry.register(
                "requestPermission#${nextRequest++}", ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher?.unregister()
                if (result.isNotEmpty() && result.values.all { it }) onGranted() else onDenied()
            }
            launcher.launch(names.toTypedArray())
        }
        .setNegativeButton(refuse) { _, _ -> onDenied() }
        .show()
}
