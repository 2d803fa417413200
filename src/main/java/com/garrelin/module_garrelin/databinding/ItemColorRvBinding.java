/*
 * Binds the item_color_rv layout: one ShapeableImageView under R.id.siv inside a ConstraintLayout
 * root. inflate builds the tree and bind checks for the image view. If it is absent, bind throws
 * and names it.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrelin.module_garrelin.R;

public final class ItemColorRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView siv;

  private ItemColorRvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView siv) {
    this.rootView = rootView;
    this.siv = siv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it only when asked. That keeps the item's
    // root as the value wrapped. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_color_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorRvBinding bind(@NonNull View rootView) {
    // The single required view is looked up once. There is no order of checks to track, since only
    // one id can be missing.
    int id = R.id.siv;
    ShapeableImageView siv = ViewBindings.findChildViewById(rootView, id);
    if (siv == null) {
      // Builds the error text from the id's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the given root is not a ConstraintLayout.
    return new ItemColorRvBinding((ConstraintLayout) rootView, siv);
  }
}
