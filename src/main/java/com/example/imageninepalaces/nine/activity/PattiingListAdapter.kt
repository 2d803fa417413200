/*
 * Inflates one AdapterSwPaintPatterBinding per row and hands each bind, with the row's string and
 * position, to the callback in the config.
 */
package com.example.imageninepalaces.nine.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.imageninepalaces.nine.databinding.AdapterSwPaintPatterBinding
import com.jinmo.lib_base.model.BaseRvAdapter
import com.jinmo.lib_base.model.BindViewAdapterConfig

/**
 * Every row is bound by the config's bindView callback; PattiingListActivity's onBindView holds
 * all item logic.
 */
class PattiingListAdapter(private val adapterConfig: BindViewAdapterConfig<AdapterSwPaintPatterBinding, String>) :
    BaseRvAdapter<String, AdapterSwPaintPatterBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): AdapterSwPaintPatterBinding {
        // The passed inflater is unused, and the row is not attached, which leaves attaching to
        // the RecyclerView.
        return AdapterSwPaintPatterBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindView(binding: AdapterSwPaintPatterBinding, entity: String, position: Int) {
        // sSelectPosition comes from BaseRvAdapter and is passed on as the callback's fourth
        // argument.
        adapterConfig.bindView.invoke(binding, entity, position, sSelectPosition)
    }

}
