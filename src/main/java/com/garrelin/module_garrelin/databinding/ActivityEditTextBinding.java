/*
 * Binds the activity_edit_text layout: two RecyclerViews (color_list and font_list), an EditText
 * and a Button, all under a LinearLayout root. inflate builds the tree and hands the root to bind.
 * bind looks up each id in turn and returns the holder only when all four are present. The two
 * lists share a type, so only their ids tell them apart; swapping the ids in the layout would
 * compile but fill the wrong fields.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrelin.module_garrelin.R;

public final class ActivityEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final Button ok;

  private ActivityEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView colorList, @NonNull EditText editText,
      @NonNull RecyclerView fontList, @NonNull Button ok) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.editText = editText;
    this.fontList = fontList;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and the view is added manually afterwards. This keeps
    // the return value as the inflated root, which bind needs. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTextBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Order is color_list, edit_text, font_list, ok. For example, if only font_list is missing,
    // the two views already found are dropped and the message names font_list, because id was set
    // to R.id.font_list just before the break.
    missingId: {
      id = R.id.color_list;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.font_list;
      RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityEditTextBinding((LinearLayout) rootView, colorList, editText, fontList,
          ok);
    }
    // The numeric id becomes its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
