/*
 * Wraps the activity_picture_border layout with its ConstraintLayout root. bind requires three
 * views under fixed ids: a PictureBorderViewTwo, a Button and a TitleBar. inflate builds the tree
 * and passes the root to bind. A holder exists only when all three lookups succeed; otherwise bind
 * throws with the first missing id.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.beltatra.module_beltatra.view.PictureBorderViewTwo;
import com.garrelin.module_garrelin.R;

public final class ActivityPictureBorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PictureBorderViewTwo comes from the com.beltatra.module_beltatra.view package.
   */
  @NonNull
  public final PictureBorderViewTwo pictureBorderView;

  @NonNull
  public final Button selectBtn;

  @NonNull
  public final TitleBar tb;

  private ActivityPictureBorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PictureBorderViewTwo pictureBorderView, @NonNull Button selectBtn,
      @NonNull TitleBar tb) {
    this.rootView = rootView;
    this.pictureBorderView = pictureBorderView;
    this.selectBtn = selectBtn;
    this.tb = tb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it afterwards when requested. This keeps the inflated
    // root as the value given to bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_picture_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBorderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Checks run in the order picture_border_view, select_btn, tb. For example, with select_btn
    // absent, id is R.id.select_btn at the break, and tb is never looked up.
    missingId: {
      id = R.id.picture_border_view;
      PictureBorderViewTwo pictureBorderView = ViewBindings.findChildViewById(rootView, id);
      if (pictureBorderView == null) {
        break missingId;
      }

      id = R.id.select_btn;
      Button selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.tb;
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; a root of any other type throws ClassCastException.
      return new ActivityPictureBorderBinding((ConstraintLayout) rootView, pictureBorderView,
          selectBtn, tb);
    }
    // The resource name, not the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
