/*
 * Gives typed access to the activity_image_nice_palaces layout: its LinearLayout root, the save
 * and select buttons, the NinePalacesView and the TabLayout. inflate always goes through bind, so
 * the checks there apply to both paths. Once the binding is built, its fields stay fixed.
 */
package com.example.imageninepalaces.nine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.imageninepalaces.nine.R;
import com.example.imageninepalaces.nine.view.NinePalacesView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityImageNicePalacesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final NinePalacesView ninePalacesView;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityImageNicePalacesBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull Button btnSelect, @NonNull NinePalacesView ninePalacesView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSelect = btnSelect;
    this.ninePalacesView = ninePalacesView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageNicePalacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageNicePalacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params suited to it. attachToParent then
    // decides whether the root is added, and adding it requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_image_nice_palaces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageNicePalacesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block to the throw and skips the later lookups;
    // lookups go in a fixed order: save, select, grid view, tabs.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_select;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.nine_palaces_view;
      NinePalacesView ninePalacesView = ViewBindings.findChildViewById(rootView, id);
      if (ninePalacesView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityImageNicePalacesBinding((LinearLayout) rootView, btnSave, btnSelect, ninePalacesView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of the id that failed, for example one ending in
    // id/tab_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
