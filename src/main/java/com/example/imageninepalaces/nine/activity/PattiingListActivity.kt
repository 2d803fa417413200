package com.example.imageninepalaces.nine.activity

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.example.imageninepalaces.nine.databinding.ActivitySwPaintListBinding
import com.example.imageninepalaces.nine.databinding.AdapterSwPaintPatterBinding
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.model.BindViewAdapterConfig
import com.jinmo.lib_base.model.setOnFastClickListener
import com.jinmo.lib_base.utils.glide
import com.beltatra.module_beltatra.utils.getImagePathsFromAssets

class PattiingListActivity : BaseViewModelActivity<ActivitySwPaintListBinding, BaseViewModel>() {

    override fun createViewBinding(): ActivitySwPaintListBinding{
       return ActivitySwPaintListBinding.inflate(layoutInflater)
    }
    override fun createViewModel() = BaseViewModel()
    override fun initView() {
        binding.rvList.run {
            val list = getImagePathsFromAssets(this@PattiingListActivity, "painting")
            val adapterConfig =
                BindViewAdapterConfig<AdapterSwPaintPatterBinding, String>().apply {
                    onBindView { itemBinding, item, index, selectPosition ->
                        itemBinding.sivImage.glide("file:///android_asset/${item}")
                        // Shows the text between the last slash and the last dot, so
                        // "painting/cat.png" is shown as "cat".
                        itemBinding.tvName.text = item.substring(item.lastIndexOf("/")+1,item.lastIndexOf("."))
                        itemBinding.root.setOnFastClickListener {
                            startActivity(Intent(this@PattiingListActivity, PaintingActivity::class.java).putExtra("URI", item))
                        }
                    }
                    // This three-column grid is the manager LayoutManagerObserver uses unless the
                    // observed value is false.
                    layoutManager = GridLayoutManager(this@PattiingListActivity, 3)
                }
            val listAdapter = PattiingListAdapter(adapterConfig)
            adapter = listAdapter
            listAdapter.refreshData(list)
            val layoutManagerObserver = LayoutManagerObserver(this@run, adapterConfig)
            // Each change to obDataList is handed to the observer, which sets the layout manager
            // again.
            listAdapter.obDataList.observe(this@PattiingListActivity, Observer { layoutManagerObserver(it) })
        }


    }
}
