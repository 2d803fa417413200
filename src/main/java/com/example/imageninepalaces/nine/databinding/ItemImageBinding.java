/*
 * Binds item_image, whose ConstraintLayout root holds a single ShapeableImageView, sivImage.
 * inflate hands the new root to bind, which returns the binding only when siv_image is found
 * beneath that root.
 */
package com.example.imageninepalaces.nine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.imageninepalaces.nine.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView sivImage;

  /**
   * Takes the root that bind has already cast to ConstraintLayout.
   */
  private ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView sivImage) {
    this.rootView = rootView;
    this.sivImage = sivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attaching happens below when asked for, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.siv_image;
      ShapeableImageView sivImage = ViewBindings.findChildViewById(rootView, id);
      if (sivImage == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new ItemImageBinding((ConstraintLayout) rootView, sivImage);
    }
    // Only siv_image can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
