/*
 * Stand-in for the outside lib_base library, which no registry serves: a RecyclerView adapter
 * over a list, whose rows are view bindings made and bound by the subclass.
 */
package com.jinmo.lib_base.model

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseRvAdapter.BindingHolder<VB>>() {
    lateinit var context: Context
    var sSelectPosition = -1
        private set

    @JvmField
    protected var mItemClickListener: OnListClickListener<T>? = null

    /** Emits whether the list holds data each time it is set; the screens pick their layout by it. */
    val obDataList = MutableLiveData<Boolean>()
    private val dataList = mutableListOf<T>()

    protected abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB
    protected abstract fun bindView(binding: VB, item: T, position: Int)

    fun refreshData(list: List<T>) = refreshData(list, sSelectPosition)

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(list: List<T>, selectPosition: Int) {
        dataList.clear()
        dataList.addAll(list)
        sSelectPosition = selectPosition
        notifyDataSetChanged()
        obDataList.value = dataList.isNotEmpty()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectPosition(position: Int) {
        sSelectPosition = position
        notifyDataSetChanged()
    }

    fun setOnListClickListener(listener: OnListClickListener<T>) {
        mItemClickListener = listener
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        context = parent.context
        return BindingHolder(getViewBinding(viewType, LayoutInflater.from(context), parent))
    }

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) =
        bindView(holder.binding, dataList[position], position)

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    interface OnListClickListener<T> {
        fun itemClick(view: View, position: Int, item: T)
        fun onItemLongClick(view: View, position: Int, item: T): Boolean
    }
}
