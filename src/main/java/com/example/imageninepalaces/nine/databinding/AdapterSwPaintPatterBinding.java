/*
 * Holds the row views of adapter_sw_paint_patter, a LinearLayout with a ShapeableImageView and a
 * name TextView. PattiingListAdapter creates one of these per row through inflate, with the
 * RecyclerView as parent. bind looks up the image first, then the name, and throws for whichever
 * is missing first.
 */
package com.example.imageninepalaces.nine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.imageninepalaces.nine.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AdapterSwPaintPatterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView sivImage;

  @NonNull
  public final TextView tvName;

  private AdapterSwPaintPatterBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView sivImage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.sivImage = sivImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSwPaintPatterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSwPaintPatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The adapter passes the RecyclerView as parent with attachToParent false. That sizes the row
    // by its parent's layout params and leaves adding it to the RecyclerView.
    View root = inflater.inflate(R.layout.adapter_sw_paint_patter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSwPaintPatterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // siv_image is also the id that ItemImageBinding looks up; each lookup searches only beneath
      // the rootView it is given.
      id = R.id.siv_image;
      ShapeableImageView sivImage = ViewBindings.findChildViewById(rootView, id);
      if (sivImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterSwPaintPatterBinding((LinearLayout) rootView, sivImage, tvName);
    }
    // Names the missing id by its full resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
