/*
 * Binds the main screen's layout to typed fields. inflate builds the view tree from activity_main
 * and hands it to bind, which looks up each of the four buttons and three lists by id. bind
 * creates the binding only when all seven views are found. The root is stored as the ScrollView
 * that getRoot returns, so the layout's root must be a ScrollView. A missing view ends the lookups
 * at the first gap and raises a NullPointerException that names that view's resource.
 */
package com.garrelin.module_garrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrelin.module_garrelin.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnEditor;

  @NonNull
  public final Button btnGrid;

  @NonNull
  public final Button btnPainting;

  @NonNull
  public final Button btnPoster;

  @NonNull
  public final RecyclerView rvFrame;

  @NonNull
  public final RecyclerView rvFrameSimple;

  @NonNull
  public final RecyclerView rvTemplate;

  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull Button btnEditor, @NonNull Button btnGrid, @NonNull Button btnPainting, @NonNull Button btnPoster, @NonNull RecyclerView rvFrame, @NonNull RecyclerView rvFrameSimple, @NonNull RecyclerView rvTemplate) {
    this.rootView = rootView;
    this.btnEditor = btnEditor;
    this.btnGrid = btnGrid;
    this.btnPainting = btnPainting;
    this.btnPoster = btnPoster;
    this.rvFrame = rvFrame;
    this.rvFrameSimple = rvFrameSimple;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root by hand only when asked, so parent must
   * not be null whenever attachToParent is true. The one-argument form leaves the view unattached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labelled block it still holds the
    // id that was not found. For example, with btn_grid absent the message names btn_grid, and the
    // later ids are never checked.
    int id;
    missingId: {
      id = R.id.btn_editor;
      Button btnEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnEditor == null) {
        break missingId;
      }

      id = R.id.btn_grid;
      Button btnGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnGrid == null) {
        break missingId;
      }

      id = R.id.btn_painting;
      Button btnPainting = ViewBindings.findChildViewById(rootView, id);
      if (btnPainting == null) {
        break missingId;
      }

      id = R.id.btn_poster;
      Button btnPoster = ViewBindings.findChildViewById(rootView, id);
      if (btnPoster == null) {
        break missingId;
      }

      id = R.id.rv_frame;
      RecyclerView rvFrame = ViewBindings.findChildViewById(rootView, id);
      if (rvFrame == null) {
        break missingId;
      }

      id = R.id.rv_frame_simple;
      RecyclerView rvFrameSimple = ViewBindings.findChildViewById(rootView, id);
      if (rvFrameSimple == null) {
        break missingId;
      }

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a ScrollView. Any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new ActivityMainBinding((ScrollView) rootView, btnEditor, btnGrid, btnPainting, btnPoster, rvFrame, rvFrameSimple, rvTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
