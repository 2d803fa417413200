/*
 * Shows the Int items of hbListData in a RecyclerView and loads each one with Glide. Tapping an
 * item posts EventEntity(1001, item) on the default EventBus and closes the screen, so a
 * subscriber elsewhere receives the choice. The adapter only forwards binds to the config, and the
 * observer on obDataList chooses between the config's staggered grid and a linear list.
 */
package com.beltatra.module_beltatra.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beltatra.module_beltatra.entity.hbListData
import com.garrelin.module_garrelin.databinding.ActivitySelectBkBinding
import com.garrelin.module_garrelin.databinding.ItemBkRvBinding
import com.jinmo.lib_base.entity.EventEntity
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.model.BindViewAdapterConfig
import com.jinmo.lib_base.utils.glide
import org.greenrobot.eventbus.EventBus

class SelectBKActivity : BaseViewModelActivity<ActivitySelectBkBinding, BaseViewModel>() {


    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivitySelectBkBinding {
        return ActivitySelectBkBinding.inflate(layoutInflater)
    }

    override fun initView() {

        binding.rv.apply {
            val config = BindViewAdapterConfig<ItemBkRvBinding, Int>().apply {
                onBindView { adapterBinding, itemData: Int, itemPosition, selectPosition ->
                    adapterBinding.siv.glide(itemData)
                    adapterBinding.root.setOnClickListener {
                        // The event is posted before finish(), and the item Int travels as its
                        // payload under code 1001.
                        EventBus.getDefault().post(EventEntity(1001, itemData))
                        this@SelectBKActivity.finish()
                    }
                }
                // This is held on the config, and SelectBKLayoutFunction applies it to the
                // RecyclerView only when obDataList emits true; two vertical columns.
                this.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            }
            val adapter = SelectBKAdapter(config).also {
                this.adapter = it
            }
            adapter.refreshData(hbListData)
            adapter.obDataList.observe(
                this@SelectBKActivity,
                Observer(SelectBKLayoutFunction(this, config))
            )

        }

    }


}
