/*
 * Stand-in for AndroidPicker's ColorPicker, which no registry serves: a dialog listing colour
 * swatches; the tapped colour goes to the listener.
 */
package com.github.gzuliyujiang.colorpicker

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

class ColorPicker(private val activity: Activity) {
    private val names = arrayOf("黑", "红", "橙", "黄", "绿", "青", "蓝", "紫", "粉", "白")
    /**
     * This stub offers only these ten fixed colours, unlike AndroidPicker's ColorPicker, which
     * lets the user pick any colour from a gradient.
     */
    private val colors = intArrayOf(
        Color.BLACK, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW, Color.GREEN,
        Color.CYAN, Color.BLUE, 0xFF9C27B0.toInt(), 0xFFFF80AB.toInt(), Color.WHITE
    )
    private var listener: (Int) -> Unit = {}

    fun setOnColorPickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun show() {
        val items = Array(names.size) { i ->
            SpannableString("██  " + names[i]).apply { setSpan(ForegroundColorSpan(colors[i]), 0, 2, 0) }
        }
        AlertDialog.Builder(activity).setItems(items) { _, which -> listener(colors[which]) }.show()
    }
}
