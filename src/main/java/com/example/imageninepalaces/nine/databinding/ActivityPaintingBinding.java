/*
 * Binds the nine named views of activity_painting under a LinearLayout root: four buttons, a
 * colour row, the PaintView, a SeekBar and two text views. Callers either inflate it or bind an
 * existing view. They get back a binding with every field set, or a NullPointerException naming
 * the first absent id, so no binding is ever partly built.
 */
package com.example.imageninepalaces.nine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.imageninepalaces.nine.R;
import com.example.imageninepalaces.nine.view.PaintView;

public final class ActivityPaintingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bt1;

  @NonNull
  public final Button bt2;

  @NonNull
  public final Button bt3;

  @NonNull
  public final Button bt4;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final PaintView pv;

  @NonNull
  public final SeekBar sb;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvSize;

  /**
   * The constructor is private, so a binding can only come from bind after every lookup has
   * succeeded.
   */
  private ActivityPaintingBinding(@NonNull LinearLayout rootView, @NonNull Button bt1, @NonNull Button bt2, @NonNull Button bt3, @NonNull Button bt4, @NonNull LinearLayout llColor, @NonNull PaintView pv, @NonNull SeekBar sb, @NonNull TextView tvColor, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.llColor = llColor;
    this.pv = pv;
    this.sb = sb;
    this.tvColor = tvColor;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but never attached by the
    // inflater. Attaching, if asked for, happens below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_painting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaintingBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it holds the id that was
    // missing.
    int id;
    missingId: {
      // Lookups run in declaration order; if bt1 and pv were both absent, only bt1 would be
      // reported.
      id = R.id.bt1;
      Button bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt2;
      Button bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt3;
      Button bt3 = ViewBindings.findChildViewById(rootView, id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.bt4;
      Button bt4 = ViewBindings.findChildViewById(rootView, id);
      if (bt4 == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.pv;
      PaintView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.sb;
      SeekBar sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout root has another
      // type.
      return new ActivityPaintingBinding((LinearLayout) rootView, bt1, bt2, bt3, bt4, llColor, pv, sb, tvColor, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
