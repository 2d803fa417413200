/*
 * Lets the user type text, pick a color and a font, previews both on the edit field, and hands the
 * result back through EventBus. Both lists are built the same way: a BindViewAdapterConfig holds
 * the bind lambda and a three-row horizontal grid, an anonymous BaseRvAdapter forwards each bind
 * to that lambda, and an observer on the adapter's obDataList swaps the layout manager. Taps write
 * into selectedColor and typeface, which the confirm button packs into a code 1002 event before
 * closing the screen.
 */
package com.beltatra.module_beltatra.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.beltatra.module_beltatra.entity.fontListData
import com.garrelin.module_garrelin.databinding.ActivityEditTextBinding
import com.garrelin.module_garrelin.databinding.ItemColorRvBinding
import com.garrelin.module_garrelin.databinding.ItemTextRvBinding
import com.jinmo.lib_base.entity.EventEntity
import com.jinmo.lib_base.model.BaseRvAdapter
import com.jinmo.lib_base.model.BaseViewModel
import com.jinmo.lib_base.model.BaseViewModelActivity
import com.jinmo.lib_base.model.BindViewAdapterConfig

import org.greenrobot.eventbus.EventBus

class EditTextActivity : BaseViewModelActivity<ActivityEditTextBinding, BaseViewModel>() {
    /**
     * Each entry goes through Color.parseColor, so it must stay in a form that parser accepts, or
     * binding that cell throws; with 31 entries and three rows the grid lays out 11 columns.
     */
    val colors = mutableListOf(
        "#000000", "#FF0000", "#00FF00", "#0000FF", "#FFFF00", "#00FFFF", "#FF00FF",
        "#FFFFFF", "#808080", "#FFA500", "#800080", "#FFC0CB", "#A52A2A", "#00FF7F",
        "#808000", "#000080", "#008080", "#800000", "#FFD700", "#C0C0C0", "#FF7F50",
        "#40E0D0", "#4B0082", "#EE82EE", "#E6E6FA", "#FFDAB9", "#DC143C", "#F0E68C",
        "#DDA0DD", "#FA8072", "#D2691E"
    )
    /**
     * Posted unchanged if no swatch is tapped; it matches the first palette entry, though the edit
     * field's color is not set from it here.
     */
    private var selectedColor = "#000000"
    /**
     * Nullable because ResourcesCompat.getFont returns a nullable Typeface; replaced on each font
     * tap.
     */
    private var typeface: Typeface? = Typeface.DEFAULT

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityEditTextBinding {
        return ActivityEditTextBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // 颜色列表
        binding.colorList.apply {
            val colorConfig = BindViewAdapterConfig<ItemColorRvBinding, String>()
            // The last two lambda arguments are ignored, so a cell's look and tap depend only on
            // its item.
            colorConfig.onBindView { binding, item, _, _ ->
                binding.siv.setBackgroundColor(Color.parseColor(item))
                binding.root.setOnClickListener {
                    selectedColor = item
                    this@EditTextActivity.binding.editText.setTextColor(Color.parseColor(item))
                }
            }
            colorConfig.layoutManager = GridLayoutManager(this@EditTextActivity, 3, GridLayoutManager.HORIZONTAL, false)
            val colorRv = object : BaseRvAdapter<String, ItemColorRvBinding>() {
                override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemColorRvBinding {
                    return ItemColorRvBinding.inflate(LayoutInflater.from(context), parent, false)
                }

                override fun bindView(binding: ItemColorRvBinding, entity: String, position: Int) {
                    colorConfig.bindView.invoke(binding, entity, position, sSelectPosition)
                }
            }
            adapter = colorRv
            colorRv.refreshData(colors)
            // A false value makes the list fall back to a plain LinearLayoutManager; any other
            // value restores the configured grid, or a linear manager if none was set.
            colorRv.obDataList.observe(this@EditTextActivity, Observer {
                if (it == false) {
                    layoutManager = LinearLayoutManager(this.context)
                } else {
                    layoutManager = colorConfig.layoutManager ?: LinearLayoutManager(this.context)
                }
            })
        }
        // 字体列表
        binding.fontList.apply {
            val fontConfig = BindViewAdapterConfig<ItemTextRvBinding, Int>()
            // An item of -1 stands for the system default face; any other value is treated as a
            // font resource id and loaded through ResourcesCompat.
            fontConfig.onBindView { binding, item, _, _ ->

                val typeface = if (item == -1) Typeface.DEFAULT else ResourcesCompat.getFont(
                    this@EditTextActivity, item
                )
                binding.siv.typeface = typeface
                binding.root.setOnClickListener {
                    // Stored in the field as well as applied to the editor, since the confirm
                    // handler reads the field.
                    this@EditTextActivity.typeface = typeface
                    this@EditTextActivity.binding.editText.typeface = typeface
                }
            }
            fontConfig.layoutManager = GridLayoutManager(this@EditTextActivity, 3, GridLayoutManager.HORIZONTAL, false)
            val fontRv = object : BaseRvAdapter<Int, ItemTextRvBinding>() {
                override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemTextRvBinding {
                    return ItemTextRvBinding.inflate(LayoutInflater.from(context), parent, false)
                }

                override fun bindView(binding: ItemTextRvBinding, entity: Int, position: Int) {
                    fontConfig.bindView.invoke(binding, entity, position, sSelectPosition)
                }
            }
            adapter = fontRv
            fontRv.refreshData(fontListData)
            fontRv.obDataList.observe(this@EditTextActivity, Observer {
                if (it == false) {
                    layoutManager = LinearLayoutManager(this.context)
                } else {
                    layoutManager = fontConfig.layoutManager ?: LinearLayoutManager(this.context)
                }
            })
        }

        // The payload order is positional: HBActivity reads index 0 as the text, 1 as the color
        // string and 2 as the Typeface, so reordering breaks its casts. Trimmed text is posted
        // even when empty.
        binding.ok.setOnClickListener {
            // 处理确定按钮点击事件
            val text = binding.editText.text.toString().trim()
            EventBus.getDefault().post(
                EventEntity(
                    1002,
                    mutableListOf(
                        text,
                        selectedColor,
                        typeface,
                    )
                )
            )
            // The event is posted with post, not postSticky, so only subscribers already
            // registered receive it before this screen closes.
            finish()
        }
    }

}
