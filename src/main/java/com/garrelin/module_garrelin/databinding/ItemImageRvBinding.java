/*
 * Binds the item_image_rv layout, a ConstraintLayout root with a ShapeableImageView under
 * R.id.siv. inflate creates the views and bind looks up the image view. The binding is returned
 * only when it is found; otherwise bind throws with its resource name.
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

public final class ItemImageRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView siv;

  private ItemImageRvBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemImageRvBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then optionally adds to parent, so bind always sees the item root.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRvBinding bind(@NonNull View rootView) {
    // The search starts from the root's children, not the root itself.
    int id = R.id.siv;
    ShapeableImageView siv = ViewBindings.findChildViewById(rootView, id);
    if (siv == null) {
      // The message uses the resource name rather than the numeric id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The given root must be a ConstraintLayout or the cast fails.
    return new ItemImageRvBinding((ConstraintLayout) rootView, siv);
  }
}
