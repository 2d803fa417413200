package com.beltatra.module_beltatra.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jinmo.lib_base.model.BindViewAdapterConfig

/**
 * Observer body for a Boolean stream. Each false creates a new LinearLayoutManager, while each
 * true reuses the config's single instance.
 */
class SelectBKLayoutFunction(
    private val recyclerView: RecyclerView,
    private val adapterConfig: BindViewAdapterConfig<*, *>
) : Function1<Boolean, Unit> {
    // Falls back to a linear layout when the value is false or no layout manager is configured
    override fun invoke(isGrid: Boolean) {
        recyclerView.layoutManager = when (isGrid) {
            false -> LinearLayoutManager(recyclerView.context)
            else -> adapterConfig.layoutManager ?: LinearLayoutManager(recyclerView.context)
        }
    }
}
