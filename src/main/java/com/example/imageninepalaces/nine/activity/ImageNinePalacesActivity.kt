/*
 * Lets the user pick one picture, show it in a grid view split by the selected tab into 2*2 up to
 * 5*5 pieces, and save each piece as its own PNG. The tab bar drives ninePalacesView.startGame.
 * The picker loads the image into that view and sets isSelect, and the save button checks that
 * flag once the storage permission is granted. Tiles are taken from the view on the UI thread and
 * written to the album on a plain background thread, then the toast and the dialog dismissal are
 * posted back to the UI thread.
 */
package com.example.imageninepalaces.nine.activity

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.imageninepalaces.nine.databinding.ActivityImageNicePalacesBinding
import com.example.imageninepalaces.nine.global.Constant
import com.google.android.material.tabs.TabLayout
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.utils.glide
import com.jinmo.module_permission.PermissionGroup
import com.jinmo.module_permission.requestPermission
import com.picture.select.selectPicture
import java.text.SimpleDateFormat

class ImageNinePalacesActivity : BaseViewModelActivity<ActivityImageNicePalacesBinding, BaseViewModel>() {
    /**
     * 是否选择图片
     */
    private var isSelect = false
    /**
     * These strings are only tab labels; a tab's position plus 2 is the grid size passed to
     * startGame, so "3*3" at position 1 gives 3.
     */
    private val gridList = mutableListOf("2*2", "3*3", "4*4", "5*5")
    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): ActivityImageNicePalacesBinding = ActivityImageNicePalacesBinding.inflate(layoutInflater)

    override fun initView() {
        gridList.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it))
        }
        // Tab 1 (3*3) is selected before the listener is added, so this first selection does not
        // call startGame.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.ninePalacesView.startGame(tab.position + 2)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.btnSelect.setOnClickListener {
            selectPicture({
                // An empty result leaves isSelect and the view unchanged; only the first result's
                // cutPath is loaded.
                if (it.isNotEmpty()) {
                    isSelect = true
                    // Resets the tabs to 3*3; if tab 1 is already selected, TabLayout reports a
                    // reselect, which is ignored below, so startGame is not called from this line.
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
                    binding.ninePalacesView.glide(it[0].cutPath)
                }
            }, 1)
        }
        binding.btnSave.setOnClickListener {
            requestPermission(PermissionGroup.STORAGE_IMAGE, "获取存储权限，用于保存图片") {
                if (isSelect) {
                    // The prefix is the current time in the pattern yyyyMMdd_HHmmss; each tile
                    // adds -1, -2 and so on in list order, so the second tile becomes
                    // <prefix>-2.png.
                    val fileName = Constant.IMAGE_PATH + TimeUtils.getNowString(SimpleDateFormat("yyyyMMdd_HHmmss"))
                    // Tiles are read here, on the UI thread, before the worker thread starts.
                    val images = binding.ninePalacesView.getBitmapTiles()
                    showLoadingDialog()
                    Thread(Runnable {
                        for ((index, image) in images.withIndex()) {
                            ImageUtils.save2Album(image, "${fileName}-${index + 1}.png", Bitmap.CompressFormat.PNG)
                        }
                        // The toast and dialog dismissal must run on the UI thread, so control
                        // hops back only after every tile is written.
                        ThreadUtils.runOnUiThread {
                            toastShort("图片保存成功！")
                            hideLoadingDialog()
                        }
                    }).start()
                } else {
                    toastShort("请先选择图片")
                }
            }
        }
    }
}
