/*
 * Binds a map screen under a LinearLayout root: an app bar with a toolbar plus four image views.
 * inflate builds the layout and calls bind, which looks up the six children by id in order. The
 * binding is constructed only once each is found, and the first absent view ends the search with
 * an exception naming it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import ru.sybetra.smarthome.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablMap;

  /**
   * Typed as the AppCompat Toolbar, so a view with this id that is not a Toolbar or subclass makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar googleMapToolbar;

  @NonNull
  public final ImageView ivFindMe;

  @NonNull
  public final ImageView ivLayers;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  private FragmentMapBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout ablMap, @NonNull Toolbar googleMapToolbar, @NonNull ImageView ivFindMe, @NonNull ImageView ivLayers, @NonNull ImageView ivZoomIn, @NonNull ImageView ivZoomOut) {
    this.rootView = rootView;
    this.ablMap = ablMap;
    this.googleMapToolbar = googleMapToolbar;
    this.ivFindMe = ivFindMe;
    this.ivLayers = ivLayers;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means bind receives the layout root itself; the optional addView after it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so on any break it identifies exactly the view
    // that was not found.
    missingId: {
      id = R.id.ablMap;
      AppBarLayout ablMap = ViewBindings.findChildViewById(rootView, id);
      if (ablMap == null) {
        break missingId;
      }

      id = R.id.googleMapToolbar;
      Toolbar googleMapToolbar = ViewBindings.findChildViewById(rootView, id);
      if (googleMapToolbar == null) {
        break missingId;
      }

      id = R.id.ivFindMe;
      ImageView ivFindMe = ViewBindings.findChildViewById(rootView, id);
      if (ivFindMe == null) {
        break missingId;
      }

      id = R.id.ivLayers;
      ImageView ivLayers = ViewBindings.findChildViewById(rootView, id);
      if (ivLayers == null) {
        break missingId;
      }

      id = R.id.ivZoomIn;
      // Example: if both ivZoomIn and ivZoomOut are missing, the search stops here and ivZoomOut
      // is never looked up.
      ImageView ivZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomIn == null) {
        break missingId;
      }

      id = R.id.ivZoomOut;
      ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentMapBinding((LinearLayout) rootView, ablMap, googleMapToolbar, ivFindMe, ivLayers, ivZoomIn, ivZoomOut);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message names the
    // view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
