/*
 * Wraps the activity_download_muban layout. inflate creates the views and hands the root to bind,
 * which requires a ShapeableImageView under R.id.siv and a TitleBar under R.id.tb and keeps both
 * with the root LinearLayout. A binding is only built when both views are found; otherwise bind
 * throws and names the first missing one.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.bar.TitleBar;
import com.garrelin.module_garrelin.R;

public final class ActivityDownloadMubanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView siv;

  @NonNull
  public final TitleBar tb;

  private ActivityDownloadMubanBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView siv, @NonNull TitleBar tb) {
    this.rootView = rootView;
    this.siv = siv;
    this.tb = tb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadMubanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadMubanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater. The root handed to
    // bind is therefore the inflated view itself. A null parent with attachToParent true fails
    // here.
    View root = inflater.inflate(R.layout.activity_download_muban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadMubanBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Lookups run in a fixed order, siv and then tb. For example, if only tb is absent, id is
    // R.id.tb when the block is left, and the message names it.
    missingId: {
      id = R.id.siv;
      ShapeableImageView siv = ViewBindings.findChildViewById(rootView, id);
      if (siv == null) {
        break missingId;
      }

      id = R.id.tb;
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      return new ActivityDownloadMubanBinding((LinearLayout) rootView, siv, tb);
    }
    // getResourceName yields the full name in package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
