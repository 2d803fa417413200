/*
 * Opens a drawing screen whose background is an image copied out of the app assets, and lets the
 * user set stroke colour and width, clear, undo, redo and save the drawing. The asset path is read
 * with getString("URI"), the same key the list screen uses for its intent extra. The file is
 * copied to the external cache and decoded from there into the drawing view pv. Each button calls
 * pv directly, and an undo or redo that returns false becomes a toast. Saving asks for media
 * permissions, then writes pv's bitmap to the album and asks the system to scan the file.
 */
package com.example.imageninepalaces.nine.activity

import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ResourceUtils
import com.example.imageninepalaces.nine.databinding.ActivityPaintingBinding
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.module_permission.requestPermission
import android.widget.SeekBar

class PaintingActivity : BaseViewModelActivity<ActivityPaintingBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): ActivityPaintingBinding = ActivityPaintingBinding.inflate(layoutInflater)

    override fun initView() {
        val colorPicker = ColorPicker(this)
        val assetPath = getString("URI")
        if (assetPath == null) {
            finish()
        }
        // Everything up to and including the first slash is dropped and the rest is appended to
        // the external cache path, so "painting/cat.png" contributes "cat.png".
        val path = "${this.externalCacheDir?.absolutePath}${assetPath?.substring(assetPath.indexOf("/")+1)}"
        // setBackgroundBitmap is called only when the copy reports success.
        if (ResourceUtils.copyFileFromAssets(assetPath, path)) {
            binding.pv.setBackgroundBitmap(ImageUtils.getBitmap(path)!!)
        }
        binding.llColor.setOnClickListener {
            // The listener is set again on every tap, replacing the previous one before the picker
            // shows; a chosen colour updates both the stroke and the tvColor swatch.
            colorPicker.setOnColorPickListener { color ->
                binding.pv.setStrokeColor(color)
                binding.tvColor.setBackgroundColor(color)
            }
            colorPicker.show()
        }
        binding.bt1.setOnClickListener {
            binding.pv.clearLines()
        }
        binding.bt2.setOnClickListener {
            if (!binding.pv.undo()) {
                toastShort("没有可撤销的操作")
            }
        }
        binding.bt3.setOnClickListener {
            if (!binding.pv.redo()) {
                toastShort("没有可重做的操作")
            }
        }
        binding.bt4.setOnClickListener {
            requestPermission(listOf(
                android.Manifest.permission.READ_MEDIA_IMAGES to "获取存储权限，用于保存图片",
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED to "获取存储权限，用于保存图片"
            )) {
                // A null bitmap skips saving and shows no message.
                val bitmap = binding.pv.getDrawingBitmap()
                if (bitmap != null) {
                    showLoadingDialog()
                    // Runs on the UI thread after 1000 ms, so the loading dialog is shown first;
                    // the file returned by save2Album goes straight to the media scan.
                    binding.root.postDelayed({
                        FileUtils.notifySystemToScan(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG))
                        toastShort("保存成功")
                        hideLoadingDialog()
                    }, 1000)
                }
            }
        }
        binding.sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvSize.text = progress.toString()
                // The seek bar progress is used directly as the stroke width, and the label shows the
                // same number.
                binding.pv.setStrokeWidth(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }
}
