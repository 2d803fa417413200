/*
 * Stand-in for the outside lib_base library, which no registry serves: the row binder and layout
 * manager that a screen hands to its adapter, bindAdapter that builds such an adapter for a
 * RecyclerView, and a click listener that drops repeated fast clicks.
 */
package com.jinmo.lib_base.model

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindViewAdapterConfig<VB : ViewBinding, T> {
    var layoutManager: RecyclerView.LayoutManager? = null
    var bindView: (VB, T, Int, Int) -> Unit = { _, _, _, _ -> }
        private set

    fun onBindView(block: (binding: VB, item: T, position: Int, selectPosition: Int) -> Unit) {
        bindView = block
    }
}

inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    owner: LifecycleOwner,
    list: List<T>,
    block: BindViewAdapterConfig<VB, T>.() -> Unit
): BaseRvAdapter<T, VB> = bindAdapter(VB::class.java, owner, list, BindViewAdapterConfig<VB, T>().apply(block))

/** Rows are inflated through the binding class's static inflate(LayoutInflater, ViewGroup, boolean). */
fun <T, VB : ViewBinding> RecyclerView.bindAdapter(
    bindingClass: Class<VB>,
    owner: LifecycleOwner,
    list: List<T>,
    config: BindViewAdapterConfig<VB, T>
): BaseRvAdapter<T, VB> {
    val inflate = bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val rvAdapter = object : BaseRvAdapter<T, VB>() {
        override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB =
            bindingClass.cast(inflate.invoke(null, from, parent, false))!!

        override fun bindView(binding: VB, item: T, position: Int) =
            config.bindView(binding, item, position, sSelectPosition)
    }
    adapter = rvAdapter
    rvAdapter.refreshData(list)
    rvAdapter.obDataList.observe(owner) {
        layoutManager = if (it == false) LinearLayoutManager(context) else config.layoutManager ?: LinearLayoutManager(context)
    }
    return rvAdapter
}

fun View.setOnFastClickListener(block: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 500L) {
            lastClick = now
            block(it)
        }
    }
}
