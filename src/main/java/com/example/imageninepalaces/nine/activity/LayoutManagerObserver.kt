/*
 * Sets a RecyclerView's layout manager from a Boolean? value: false forces a new
 * LinearLayoutManager, while true or null uses the adapter config's manager, or a linear one if
 * the config has none.
 */
package com.example.imageninepalaces.nine.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jinmo.lib_base.model.BindViewAdapterConfig

class LayoutManagerObserver(
    private val recyclerView: RecyclerView,
    private val adapterConfig: BindViewAdapterConfig<*, *>
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        recyclerView.layoutManager =
            if (value == false) LinearLayoutManager(recyclerView.context) else
                adapterConfig.layoutManager ?: LinearLayoutManager(recyclerView.context)
    }
}
