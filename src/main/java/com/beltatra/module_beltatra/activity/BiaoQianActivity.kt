/*
 * Shows a tabbed picker of images. Each of the seven tabs loads its own list into a three-column
 * staggered grid. Tapping an image posts that image's Int value on EventBus and closes the screen.
 * Tabs are matched to lists only by position, so the label order and the branches in onTabSelected
 * must stay in step. The grid's layout manager is set by an observer on the adapter rather than
 * directly.
 */
package com.beltatra.module_beltatra.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.beltatra.module_beltatra.entity.bwListData
import com.beltatra.module_beltatra.entity.dwListData
import com.beltatra.module_beltatra.entity.pfListData
import com.beltatra.module_beltatra.entity.qxListData
import com.beltatra.module_beltatra.entity.rwListData
import com.beltatra.module_beltatra.entity.xtListData
import com.beltatra.module_beltatra.entity.zsListData
import com.garrelin.module_garrelin.databinding.ActivityBiaoqianBinding
import com.garrelin.module_garrelin.databinding.ItemBkRvBinding
import com.jinmo.lib_base.entity.EventEntity
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.model.BindViewAdapterConfig
import com.jinmo.lib_base.utils.glide
import org.greenrobot.eventbus.EventBus

class BiaoQianActivity : BaseViewModelActivity<ActivityBiaoqianBinding, BaseViewModel>() {
    override fun createViewModel() = BaseViewModel()
    override fun createViewBinding() = ActivityBiaoqianBinding.inflate(layoutInflater)

    override fun initView() {
        // Label N selects branch N in onTabSelected below. A label added without a matching branch
        // shows a tab that leaves the grid unchanged.
        val tags = mutableListOf(
            "边框",
            "卡通",
            "漂浮",
            "清新",
            "人物",
            "线条",
            "装饰",
        )
        tags.forEach {
            binding.tl.addTab(binding.tl.newTab().setText(it))
        }

        val config = BindViewAdapterConfig<ItemBkRvBinding, Int>().apply {
            // Each item is an Int that glide loads into the cell. position and selectPosition are
            // not used here.
            onBindView { binding, item, position, selectPosition ->
                binding.siv.glide(item)
                binding.root.setOnClickListener {
                    // Sends code 1003 with the tapped item to the default EventBus before
                    // finishing. Only a subscriber registered at that moment receives the choice.
                    EventBus.getDefault().post(EventEntity(1003,item))
                    this@BiaoQianActivity.finish()
                }

            }
            // The grid has three vertical columns. It is stored in config and reaches rv only
            // through the observer below.
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

        }
        val adapter = SelectBKAdapter(config)
        binding.rv.adapter = adapter
        // The first list is loaded directly because the tab listener is added afterwards and so is
        // never called for the tab that is already selected.
        adapter.refreshData(bwListData)
        // Falls back to a linear layout when the configured layout is switched off or missing
        adapter.obDataList.observe(this@BiaoQianActivity) {
            // A false value forces a single-column list even though a grid is configured.
            binding.rv.layoutManager = if (it == false) {
                LinearLayoutManager(binding.rv.context)
            } else {
                config.layoutManager ?: LinearLayoutManager(binding.rv.context)
            }
        }
        binding.tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> adapter.refreshData(bwListData)
                    1 -> adapter.refreshData(dwListData)
                    2 -> adapter.refreshData(pfListData)
                    3 -> adapter.refreshData(qxListData)
                    4 -> adapter.refreshData(rwListData)
                    5 -> adapter.refreshData(xtListData)
                    6 -> adapter.refreshData(zsListData)

                }
            }

            // These handlers are empty, so tapping the current tab again does not reload its list.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }
}
