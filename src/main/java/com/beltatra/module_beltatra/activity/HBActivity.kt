/*
 * Hosts an HBView canvas and fills it from events sent by the picker screens it opens: 1001 sets a
 * background bitmap from a resource id, 1003 adds an image block from a resource id, and 1002 adds
 * a text block from a list of text, color string and typeface. The activity registers for EventBus
 * in initView and unregisters in onDestroy, so events arrive only between those points. Gallery
 * images and saving each go through a storage permission request first.
 */
package com.beltatra.module_beltatra.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface

import com.blankj.utilcode.util.ImageUtils
import com.beltatra.module_beltatra.view.HBView
import com.garrelin.module_garrelin.databinding.ActivityHbBinding
import com.jinmo.lib_base.entity.EventEntity
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.model.setOnFastClickListener
import com.jinmo.module_permission.PermissionGroup
import com.jinmo.module_permission.requestPermission
import com.picture.select.selectPicture

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HBActivity : BaseViewModelActivity<ActivityHbBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityHbBinding {
        return ActivityHbBinding.inflate(layoutInflater)
    }

    /**
     * Delivered on the main thread because each branch changes the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventEntity) {
        when (event.code) {
            1002 -> {
                // Indices follow the list built by EditTextActivity: 0 text, 1 color string, 2
                // typeface; the call below takes the typeface before the color, so the order
                // differs.
                val text = event.data as List<*>
                // New text blocks are placed at the fixed point 500, 200.
                binding.hbView.addTextBlock(
                    text[0] as String, 500f, 200f, text[2] as Typeface, text[1] as String
                )
            }

            1003 -> {
                // The data must be a non-null drawable resource id, or the cast throws.
                val icon = event.data as Int
                val bitmap = BitmapFactory.decodeResource(resources, icon)
                binding.hbView.addImageBlock(bitmap, 500f, 500f)
            }

            // Unlike 1003, this replaces the background rather than adding a block.
            1001 -> {
                val icon = event.data as Int
                val bitmap = BitmapFactory.decodeResource(resources, icon)
                binding.hbView.setBackgroundBitmap(bitmap)
            }
        }
    }

    override fun initView() {
        onStartEventBus()

        binding.cvSelectBk.setOnFastClickListener {
            startOrdinaryJump(SelectBKActivity::class.java)
        }
        binding.cvText.setOnFastClickListener {
            startOrdinaryJump(EditTextActivity::class.java)
        }
        binding.cvIcon.setOnFastClickListener {
            startOrdinaryJump(BiaoQianActivity::class.java)
        }
        binding.cvImage.setOnFastClickListener {
            requestPermission(
                PermissionGroup.STORAGE_MANAGE_EXTERNAL
            ) {
                selectPicture(this, {
                    // Only the first picked file is used; an empty result adds nothing.
                    if (it.isNotEmpty()) {
                        val bitmap = BitmapFactory.decodeFile(it[0].realPath)
                        binding.hbView.addImageBlock(bitmap, 500f, 500f,1)
                    }
                }, 1, 1)
            }
        }

        binding.hbView.setTipsCallback(object : HBView.TipsCallback {
                override fun showTips(tips: String) {
                    toastShort(tips)
                }
            })

        binding.cvSave.setOnClickListener { // 保存最终位图
            requestPermission(
                PermissionGroup.STORAGE_MANAGE_EXTERNAL
            ) {
                val finalBitmap = binding.hbView.getCombinedBitmap()
                // A null combined bitmap ends the handler before the loading dialog opens, so
                // there is nothing to hide.
                if (finalBitmap == null) {
                    return@requestPermission
                }
                showLoadingDialog()
                // The save runs 800 ms later, behind the loading dialog.
                postDelayed({
                    // Saved as JPEG at quality 100; save2Album returns the written file or null,
                    // which picks the toast.
                    val file = ImageUtils.save2Album(finalBitmap, Bitmap.CompressFormat.JPEG, 100)
                    hideLoadingDialog()
                    if (file != null) {
                        toastShort("保存成功")
                    } else {
                        toastShort("保存失败")
                    }
                }, 800L)
            }

        }
    }


    private fun onStartEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun onStopEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Pairs with the registration in initView; without it EventBus would keep a reference to this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        onStopEventBus()
    }
}
