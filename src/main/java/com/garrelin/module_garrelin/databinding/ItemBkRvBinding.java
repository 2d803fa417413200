/*
 * Binds the item_bk_rv layout: a ConstraintLayout root holding one ShapeableImageView under
 * R.id.siv. inflate creates the views and bind wraps them. bind throws a NullPointerException
 * naming the id when the image view is absent.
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

public final class ItemBkRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView siv;

  private ItemBkRvBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView siv) {
    this.rootView = rootView;
    this.siv = siv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBkRvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root does not get a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBkRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView after inflation. The returned binding therefore always wraps
    // the item's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bk_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBkRvBinding bind(@NonNull View rootView) {
    // Only views under the root are searched.
    int id = R.id.siv;
    ShapeableImageView siv = ViewBindings.findChildViewById(rootView, id);
    if (siv == null) {
      // The full resource name of R.id.siv goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout for this cast.
    return new ItemBkRvBinding((ConstraintLayout) rootView, siv);
  }
}
