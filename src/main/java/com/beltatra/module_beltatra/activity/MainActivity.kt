/*
 * Wires the four buttons to their screens and fills three horizontal lists through bindList.
 * bindList binds each drawable id to an image cell and turns a tap into an Intent that the
 * caller's lambda builds from the item and its position. The template row sends the item itself.
 * Both frame rows share frameIds and send only the position, so the order of that list decides
 * which frame each screen gets.
 */
package com.beltatra.module_beltatra.activity

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltatra.module_beltatra.entity.homeMbListData
import com.example.imageninepalaces.nine.activity.EditorImageActivity
import com.example.imageninepalaces.nine.activity.ImageNinePalacesActivity
import com.example.imageninepalaces.nine.activity.PattiingListActivity
import com.garrelin.module_garrelin.R
import com.garrelin.module_garrelin.databinding.ActivityMainBinding
import com.garrelin.module_garrelin.databinding.ItemBkRvBinding
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.model.BindViewAdapterConfig
import com.jinmo.lib_base.model.setOnFastClickListener
import com.jinmo.lib_base.utils.glide

/**
 * The start screen: opens the poster editor, the grid cutter, the colouring list and the overlay
 * editor, and lists the templates (DownloadMuBanActivity, "IMG") and the frames, by index under
 * "ID", for PictureBorderSimpleActivity and PictureBorderActivity.
 */
class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {
    // Index i is frame aa(i+1), the order both frame screens keep.
    private val frameIds = listOf(
        R.drawable.aa1, R.drawable.aa2, R.drawable.aa3, R.drawable.aa4, R.drawable.aa5, R.drawable.aa6,
        R.drawable.aa7, R.drawable.aa8, R.drawable.aa9, R.drawable.aa10, R.drawable.aa11, R.drawable.aa12
    )

    override fun createViewModel() = BaseViewModel()
    override fun createViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun initView() {
        binding.btnPoster.setOnFastClickListener { startOrdinaryJump(HBActivity::class.java) }
        binding.btnGrid.setOnFastClickListener { startOrdinaryJump(ImageNinePalacesActivity::class.java) }
        binding.btnPainting.setOnFastClickListener { startOrdinaryJump(PattiingListActivity::class.java) }
        binding.btnEditor.setOnFastClickListener { startOrdinaryJump(EditorImageActivity::class.java) }
        // Here the extra is the drawable id itself, and the position is ignored.
        bindList(binding.rvTemplate, homeMbListData) { item, _ ->
            Intent(this, DownloadMuBanActivity::class.java).putExtra("IMG", item)
        }
        // Only the index travels: tapping the third cell sends ID 2, which is aa3 in frameIds.
        bindList(binding.rvFrameSimple, frameIds) { _, position ->
            Intent(this, PictureBorderSimpleActivity::class.java).putExtra("ID", position)
        }
        bindList(binding.rvFrame, frameIds) { _, position ->
            Intent(this, PictureBorderActivity::class.java).putExtra("ID", position)
        }
    }

    /**
     * A horizontal row of drawables; tapping one starts the intent made from its id and position.
     */
    private fun bindList(rv: RecyclerView, list: List<Int>, open: (Int, Int) -> Intent) {
        val config = BindViewAdapterConfig<ItemBkRvBinding, Int>().apply {
            // The listener is set again on every bind, so a recycled cell opens the item it now
            // shows; the fourth argument is unused.
            onBindView { itemBinding, item, position, _ ->
                itemBinding.siv.glide(item)
                itemBinding.root.setOnClickListener { startActivity(open(item, position)) }
            }
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.HORIZONTAL, false)
        }
        val adapter = SelectBKAdapter(config).also { rv.adapter = it }
        adapter.refreshData(list)
        // The observer is built from the same RecyclerView and config, and it follows the
        // adapter's data until this activity is destroyed.
        adapter.obDataList.observe(this, Observer(SelectBKLayoutFunction(rv, config)))
    }
}
