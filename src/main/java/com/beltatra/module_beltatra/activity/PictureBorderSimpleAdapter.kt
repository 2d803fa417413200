/*
 * Adapter for asset path strings that hands every bind, together with the base class's
 * sSelectPosition, to the config's bindView callback.
 */
package com.beltatra.module_beltatra.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrelin.module_garrelin.databinding.ItemImageRvBinding
import com.jinmo.lib_base.model.BaseRvAdapter
import com.jinmo.lib_base.model.BindViewAdapterConfig

class PictureBorderSimpleAdapter(private val adapterConfig: BindViewAdapterConfig<ItemImageRvBinding, String>) :
    BaseRvAdapter<String, ItemImageRvBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemImageRvBinding {
        // The from parameter is ignored; rows inflate without attaching because RecyclerView adds
        // them itself.
        return ItemImageRvBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindView(binding: ItemImageRvBinding, entity: String, position: Int) {
        adapterConfig.bindView.invoke(binding, entity, position, sSelectPosition)
    }

}
