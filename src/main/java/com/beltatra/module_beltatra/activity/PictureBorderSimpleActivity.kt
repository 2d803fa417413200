/*
 * Builds a photo frame editor. An "ID" extra picks one of twelve frame drawables and four points
 * from getNewPositionData, and both go to photoFrameView. A horizontal grid lists asset images
 * that can be applied as a background. The select button loads one gallery photo into the frame,
 * and the clear button removes the background. hasBackground tracks the applied background, and
 * the title bar's right button reads it when combining the view into a PNG saved to the album.
 */
package com.beltatra.module_beltatra.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.beltatra.module_beltatra.entity.getNewPositionData
import com.beltatra.module_beltatra.utils.getImagePathsFromAssets
import com.beltatra.module_beltatra.utils.loadBitmapFromAssets
import com.garrelin.module_garrelin.R
import com.garrelin.module_garrelin.databinding.ActivityPictureBorderSimpleBinding
import com.garrelin.module_garrelin.databinding.ItemImageRvBinding
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.model.BindViewAdapterConfig
import com.jinmo.lib_base.utils.glide
import com.jinmo.module_permission.PermissionGroup
import com.jinmo.module_permission.requestPermission
import com.picture.select.selectPicture

class PictureBorderSimpleActivity : BaseViewModelActivity<ActivityPictureBorderSimpleBinding, BaseViewModel>() {
    // true while a background image from the list is applied
    private var hasBackground = false
    /**
     * Index-aligned with the ID: ID n uses pictureIds[n] as its frame, so usable IDs run 0 to 11.
     */
    private val pictureIds = mutableListOf(
        R.drawable.aa1, R.drawable.aa2, R.drawable.aa3,
        R.drawable.aa4, R.drawable.aa5, R.drawable.aa6,
        R.drawable.aa7, R.drawable.aa8, R.drawable.aa9,
        R.drawable.aa10, R.drawable.aa11, R.drawable.aa12
    )

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityPictureBorderSimpleBinding {
        return ActivityPictureBorderSimpleBinding.inflate(layoutInflater)
    }

    override fun initView() {

        // -1 is the default when no ID was passed, and the screen then closes because there is
        // nothing to show.
        val id = getInt("ID", -1)
        if (id == -1) {
            finish()
            return
        }
        val data = getNewPositionData(id)
        if (data == null) {
            finish()
            return
        }
        val bitmap = BitmapFactory.decodeResource(resources, pictureIds[id])
        binding.photoFrameView.setFrameBitmap(bitmap)
        // Each row of data becomes one PointF, so data[2] = [x, y] gives the third point; only
        // rows 0 to 3 are read.
        val pointArray = arrayOf(
            PointF(data[0][0], data[0][1]),
            PointF(data[1][0], data[1][1]),
            PointF(data[2][0], data[2][1]),
            PointF(data[3][0], data[3][1])
        )
        binding.photoFrameView.setMarkerPoints(pointArray)

        binding.rv.apply {
            val list = getImagePathsFromAssets(this@PictureBorderSimpleActivity, "背景")
            val config = BindViewAdapterConfig<ItemImageRvBinding, String>().apply {
                onBindView { adapterBinding, itemData, itemPosition, selectPosition ->
                    adapterBinding.siv.glide("file:///android_asset/$itemData")
                    // Every tap loads the asset bitmap and replaces any earlier background, and
                    // the flag tells the save step that one is present.
                    adapterBinding.root.setOnClickListener {
                        val bitmap = loadBitmapFromAssets(this@PictureBorderSimpleActivity, itemData)
                        this@PictureBorderSimpleActivity.binding.photoFrameView.setBackground(bitmap)
                        hasBackground = true
                    }
                }
                // This is stored on the config, not on the RecyclerView; the layout function
                // installs it as two sideways-scrolling rows when obDataList emits true.
                this.layoutManager = GridLayoutManager(
                    this@PictureBorderSimpleActivity,
                    2,
                    RecyclerView.HORIZONTAL,
                    false
                )
            }
            val adapter = PictureBorderSimpleAdapter(config).also {
                this.adapter = it
            }
            adapter.refreshData(list)
            // In this activity the RecyclerView gets its layout manager only through this
            // observer; a false value switches it to a plain linear list.
            adapter.obDataList.observe(
                this@PictureBorderSimpleActivity,
                Observer(PictureBorderSimpleLayoutFunction(this, config))
            )
        }

        binding.selectImageTv.setOnClickListener {
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL) {
                selectPicture(
                    this@PictureBorderSimpleActivity,
                    { selectList ->
                        val bitmap = BitmapFactory.decodeFile(selectList[0].realPath)
                        binding.photoFrameView.setPhotoBitmap(bitmap)
                    },
                    1,
                    1
                )
            }
        }
        binding.clearBackgroundTv.setOnClickListener {
            binding.photoFrameView.clearBackground()
            hasBackground = false
        }

        binding.tb.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {
                super.onRightClick(titleBar)
                requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL) {
                    showLoadingDialog()
                    // The save runs 800 ms after the loading dialog is shown, and the dialog is
                    // hidden before the result toast.
                    postDelayed({
                        // The argument is true when no list background is applied; save2Album
                        // returns null on failure, and that null selects the failure toast.
                        val saveBitmap = binding.photoFrameView.getCombinedBitmapWithMargin(!hasBackground)
                        val file = ImageUtils.save2Album(saveBitmap, Bitmap.CompressFormat.PNG, 100)
                        hideLoadingDialog()
                        if (file == null) {
                            toastShort("保存失败")
                        } else {
                            toastShort("保存成功")
                        }

                    }, 800)
                }
            }
        })
    }


}
