/*
 * Holds typed references to the views of activity_editor_image: a LinearLayout root with a button,
 * an EditorImageView, a RecyclerView and a TitleBar. Both inflate overloads end in bind. bind
 * looks each child up by id and either returns a binding with all four views or throws, so a
 * binding never holds a null view.
 */
package com.example.imageninepalaces.nine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.imageninepalaces.nine.R;
import com.example.imageninepalaces.nine.view.EditorImageView;
import com.hjq.bar.TitleBar;

public final class ActivityEditorImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bSelImg;

  @NonNull
  public final EditorImageView edv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleBar tb;

  private ActivityEditorImageBinding(@NonNull LinearLayout rootView, @NonNull Button bSelImg, @NonNull EditorImageView edv, @NonNull RecyclerView rv, @NonNull TitleBar tb) {
    this.rootView = rootView;
    this.bSelImg = bSelImg;
    this.edv = edv;
    this.rv = rv;
    this.tb = tb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached by the inflater;
    // when attachToParent is true it is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_editor_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorImageBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the error below names the first view that was not found.
    int id;
    missingId: {
      id = R.id.b_sel_img;
      Button bSelImg = ViewBindings.findChildViewById(rootView, id);
      if (bSelImg == null) {
        break missingId;
      }

      id = R.id.edv;
      EditorImageView edv = ViewBindings.findChildViewById(rootView, id);
      if (edv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tb;
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityEditorImageBinding((LinearLayout) rootView, bSelImg, edv, rv, tb);
    }
    // getResourceName yields the full name of the missing id, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
