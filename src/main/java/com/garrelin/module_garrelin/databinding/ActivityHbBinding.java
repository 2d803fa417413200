/*
 * Binds the activity_hb layout, whose root is a ConstraintLayout. It holds five CardViews, an
 * HBView, a TitleBar and a LinearLayout named toolsLayout. inflate creates the tree and passes the
 * root to bind. bind checks the eight ids one after another and builds the holder only when every
 * one resolves. Otherwise it throws a NullPointerException naming the first absent id. Fields are
 * public and final, so callers read the views directly and cannot replace them.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.beltatra.module_beltatra.view.HBView;
import com.garrelin.module_garrelin.R;

public final class ActivityHbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cvIcon, cvImage, cvSave, cvSelectBk and cvText are all CardView. Each is set from its own id,
   * so a field is only as right as the matching id in the layout.
   */
  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final CardView cvSave;

  @NonNull
  public final CardView cvSelectBk;

  @NonNull
  public final CardView cvText;

  /**
   * HBView comes from the com.beltatra.module_beltatra.view package, which must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final HBView hbView;

  @NonNull
  public final TitleBar tb;

  @NonNull
  public final LinearLayout toolsLayout;

  private ActivityHbBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvIcon,
      @NonNull CardView cvImage, @NonNull CardView cvSave, @NonNull CardView cvSelectBk,
      @NonNull CardView cvText, @NonNull HBView hbView, @NonNull TitleBar tb,
      @NonNull LinearLayout toolsLayout) {
    this.rootView = rootView;
    this.cvIcon = cvIcon;
    this.cvImage = cvImage;
    this.cvSave = cvSave;
    this.cvSelectBk = cvSelectBk;
    this.cvText = cvText;
    this.hbView = hbView;
    this.tb = tb;
    this.toolsLayout = toolsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only its own attributes and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done afterwards with addView. That way
    // inflate returns the inflated root rather than the parent. Passing attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.activity_hb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHbBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Lookups follow declaration order: cv_icon, cv_image, cv_save, cv_select_bk, cv_text,
    // hb_view, tb, tools_layout. For example, if both hb_view and tools_layout are missing, the
    // block breaks at hb_view first, so only hb_view is reported. The later views are never
    // searched.
    missingId: {
      id = R.id.cv_icon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
        break missingId;
      }

      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.cv_save;
      CardView cvSave = ViewBindings.findChildViewById(rootView, id);
      if (cvSave == null) {
        break missingId;
      }

      id = R.id.cv_select_bk;
      CardView cvSelectBk = ViewBindings.findChildViewById(rootView, id);
      if (cvSelectBk == null) {
        break missingId;
      }

      id = R.id.cv_text;
      CardView cvText = ViewBindings.findChildViewById(rootView, id);
      if (cvText == null) {
        break missingId;
      }

      id = R.id.hb_view;
      HBView hbView = ViewBindings.findChildViewById(rootView, id);
      if (hbView == null) {
        break missingId;
      }

      id = R.id.tb;
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tools_layout;
      LinearLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      // The given root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityHbBinding((ConstraintLayout) rootView, cvIcon, cvImage, cvSave, cvSelectBk,
          cvText, hbView, tb, toolsLayout);
    }
    // getResourceName turns the id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
