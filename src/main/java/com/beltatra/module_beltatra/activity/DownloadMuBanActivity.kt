/*
 * Shows one image whose Int id arrives in the IMG extra and lets the user save it to the device
 * album. The left title-bar action closes the screen. The right action requests storage
 * permission, then saves the image as a JPEG behind a loading dialog and shows a success or
 * failure toast. If the extra is missing, the screen closes at once.
 */
package com.beltatra.module_beltatra.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrelin.module_garrelin.databinding.ActivityDownloadMubanBinding
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.utils.glide
import com.jinmo.module_permission.PermissionGroup
import com.jinmo.module_permission.requestPermission

class DownloadMuBanActivity : BaseViewModelActivity<ActivityDownloadMubanBinding, BaseViewModel>() {

    override fun createViewModel() = BaseViewModel()
    override fun createViewBinding() = ActivityDownloadMubanBinding.inflate(layoutInflater)

    override fun initView() {
        // -1 marks a missing extra. Without this check, decodeResource would later be given an
        // invalid id.
        val imageId = getInt("IMG", -1)
        if (imageId == -1) {
            finish()
            return
        }
        binding.siv.glide(imageId)
        binding.tb.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                // The save only happens inside the callback passed to requestPermission.
                requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL) {
                    showLoadingDialog()
                    // Decoding and saving start 800 ms after the loading dialog is shown. The
                    // dialog is hidden before the toast in both outcomes.
                    postDelayed({
                        val bitmap = BitmapFactory.decodeResource(resources, imageId)
                        // save2Album returns null when saving fails, and that null selects the
                        // failure toast.
                        val file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 100)
                        hideLoadingDialog()
                        if (file != null) {
                            toastShort("保存成功")

                        } else {
                            toastShort("保存失败")
                        }
                    }, 800)
                }

            }

        })
    }
}
