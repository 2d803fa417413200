/*
 * Binds each asset-relative image path to a grid cell, loads the image from the app's assets, and
 * gives the cell at the adapter's selected position its own background. A tap moves the selection
 * to that cell if it isn't already selected, then forwards the cell's view, position and path to
 * the item click listener set by EditorImageActivity.
 */
package com.example.imageninepalaces.nine.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.imageninepalaces.nine.R;
import com.example.imageninepalaces.nine.databinding.ItemImageBinding;
import com.jinmo.lib_base.model.BaseRvAdapter;
import com.jinmo.lib_base.utils.ImageGlideUtils;

public class MyAdapter extends BaseRvAdapter<String, ItemImageBinding> {
    @Override
    protected ItemImageBinding getViewBinding(int viewType, LayoutInflater from, ViewGroup parent) {
        return ItemImageBinding.inflate(from, parent, false);
    }

    @Override
    protected void bindView(ItemImageBinding binding, String item, int position) {
        boolean isSelected = getSSelectPosition() == position;
        if (isSelected) {
            binding.getRoot().setBackgroundResource(R.drawable.shape_item_select_type);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.shape_item_nor_type);
        }
        // The prefix turns a path such as "editor_img/a.png" into an android_asset file URI that
        // Glide can load.
        ImageGlideUtils.INSTANCE.glideLoad(getContext(),"file:///android_asset/"+item,binding.sivImage);
        binding.getRoot().setOnClickListener(v -> {
            // isSelected was captured at bind time, so tapping the selected cell skips the
            // selection update but still notifies the listener.
            if (!isSelected) {
                setSelectPosition(position);
            }
            mItemClickListener.itemClick(binding.getRoot(), position, item);
        });

    }
}
