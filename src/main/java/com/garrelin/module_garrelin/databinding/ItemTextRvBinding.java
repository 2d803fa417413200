/*
 * Binds the item_text_rv layout: a LinearLayout root and one TextView, stored in the field siv
 * under R.id.siv. inflate creates the views and passes the root to bind. bind returns the holder
 * or throws when the TextView is missing.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrelin.module_garrelin.R;

public final class ItemTextRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView siv;

  private ItemTextRvBinding(@NonNull LinearLayout rootView, @NonNull TextView siv) {
    this.rootView = rootView;
    this.siv = siv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation, so the returned binding wraps the item
    // root. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_text_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextRvBinding bind(@NonNull View rootView) {
    int id = R.id.siv;
    // The view under R.id.siv is typed as TextView here, so the layout must declare a TextView or
    // a subclass of it at that id.
    TextView siv = ViewBindings.findChildViewById(rootView, id);
    if (siv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The id's full resource name is put into the NullPointerException message.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemTextRvBinding((LinearLayout) rootView, siv);
  }
}
