/*
 * Binds the activity_picture_border_simple layout under a ConstraintLayout root. It holds two
 * TextViews (clear_background_tv and select_image_tv), a PhotoFrameView, a RecyclerView and a
 * TitleBar. inflate builds the tree and passes the root to bind. bind resolves the five ids in
 * order and builds the holder only if all are found. Otherwise it reports the first missing id
 * through a NullPointerException.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.beltatra.module_beltatra.view.PhotoFrameView;
import com.garrelin.module_garrelin.R;

public final class ActivityPictureBorderSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clearBackgroundTv and selectImageTv are both TextView, so only their ids keep them apart.
   */
  @NonNull
  public final TextView clearBackgroundTv;

  /**
   * PhotoFrameView comes from the com.beltatra.module_beltatra.view package.
   */
  @NonNull
  public final PhotoFrameView photoFrameView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView selectImageTv;

  @NonNull
  public final TitleBar tb;

  private ActivityPictureBorderSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearBackgroundTv, @NonNull PhotoFrameView photoFrameView,
      @NonNull RecyclerView rv, @NonNull TextView selectImageTv, @NonNull TitleBar tb) {
    this.rootView = rootView;
    this.clearBackgroundTv = clearBackgroundTv;
    this.photoFrameView = photoFrameView;
    this.rv = rv;
    this.selectImageTv = selectImageTv;
    this.tb = tb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBorderSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBorderSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when asked. This way bind always
    // receives the inflated root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_picture_border_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBorderSimpleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Order is clear_background_tv, photo_frame_view, rv, select_image_tv, tb. For example, if rv
    // and tb are both missing, the message names rv, since the block is left at the first failure.
    missingId: {
      id = R.id.clear_background_tv;
      TextView clearBackgroundTv = ViewBindings.findChildViewById(rootView, id);
      if (clearBackgroundTv == null) {
        break missingId;
      }

      id = R.id.photo_frame_view;
      PhotoFrameView photoFrameView = ViewBindings.findChildViewById(rootView, id);
      if (photoFrameView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.select_image_tv;
      TextView selectImageTv = ViewBindings.findChildViewById(rootView, id);
      if (selectImageTv == null) {
        break missingId;
      }

      id = R.id.tb;
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityPictureBorderSimpleBinding((ConstraintLayout) rootView, clearBackgroundTv,
          photoFrameView, rv, selectImageTv, tb);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
