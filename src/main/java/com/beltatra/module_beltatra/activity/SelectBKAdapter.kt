/*
 * Adapter for Int items that inflates ItemBkRvBinding rows and forwards each bind, with the base
 * class's sSelectPosition, to the config's bindView callback.
 */
package com.beltatra.module_beltatra.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrelin.module_garrelin.databinding.ItemBkRvBinding
import com.jinmo.lib_base.model.BaseRvAdapter
import com.jinmo.lib_base.model.BindViewAdapterConfig

class SelectBKAdapter(private val adapterConfig: BindViewAdapterConfig<ItemBkRvBinding, Int>) :
    BaseRvAdapter<Int, ItemBkRvBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemBkRvBinding {
        // The from parameter is unused; attachToParent is false because RecyclerView adds the row.
        return ItemBkRvBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindView(binding: ItemBkRvBinding, entity: Int, position: Int) {
        adapterConfig.bindView.invoke(binding, entity, position, sSelectPosition)
    }

}
