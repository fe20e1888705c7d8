/*
 * Binds the fragment_osm layout to typed references. inflate builds the view tree from the layout
 * resource, then bind looks up each required child by id and hands them all to the private
 * constructor, so the map, toolbar, zoom and layout buttons, and refresh container are reached as
 * fields instead of through repeated findViewById calls. The root must be a LinearLayout and every
 * listed child must be present; the first absent child stops binding with an exception naming its
 * resource id. Fields are set once in the constructor and never reassigned.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import org.osmdroid.views.MapView;

import ru.sybetra.smarthome.R;

public final class FragmentOsmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablMap;

  @NonNull
  public final ImageView ivDefaultPosition;

  @NonNull
  public final ImageView ivMapLayout;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Toolbar osmToolbar;

  @NonNull
  public final SwipeRefreshLayout srlCities;

  private FragmentOsmBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout ablMap, @NonNull ImageView ivDefaultPosition, @NonNull ImageView ivMapLayout, @NonNull ImageView ivZoomIn, @NonNull ImageView ivZoomOut, @NonNull MapView mapView, @NonNull Toolbar osmToolbar, @NonNull SwipeRefreshLayout srlCities) {
    this.rootView = rootView;
    this.ablMap = ablMap;
    this.ivDefaultPosition = ivDefaultPosition;
    this.ivMapLayout = ivMapLayout;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.mapView = mapView;
    this.osmToolbar = osmToolbar;
    this.srlCities = srlCities;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, the top of the tree every other field lies
    // beneath.
    return rootView;
  }

  @NonNull
  public static FragmentOsmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the resulting tree is detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so inflate can build layout params of the parent's type, but
    // attachToRoot stays false so the return value is the layout's own root, which is what bind
    // needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_osm, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since it is dereferenced
    // here with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsmBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block as a single exit: each step stores its id before searching, so a break leaves
    // id holding exactly the id that failed; with several views absent, only the first in this
    // order is reported.
    missingId: {
      id = R.id.ablMap;
      AppBarLayout ablMap = ViewBindings.findChildViewById(rootView, id);
      if (ablMap == null) {
        break missingId;
      }

      id = R.id.ivDefaultPosition;
      ImageView ivDefaultPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultPosition == null) {
        break missingId;
      }

      id = R.id.ivMapLayout;
      ImageView ivMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivMapLayout == null) {
        break missingId;
      }

      id = R.id.ivZoomIn;
      ImageView ivZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomIn == null) {
        break missingId;
      }

      id = R.id.ivZoomOut;
      ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.osmToolbar;
      Toolbar osmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (osmToolbar == null) {
        break missingId;
      }

      id = R.id.srlCities;
      SwipeRefreshLayout srlCities = ViewBindings.findChildViewById(rootView, id);
      if (srlCities == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed; a root of another type throws
      // ClassCastException here rather than the missing-id error.
      return new FragmentOsmBinding((LinearLayout) rootView, ablMap, ivDefaultPosition, ivMapLayout, ivZoomIn, ivZoomOut, mapView, osmToolbar, srlCities);
    }
    // getResourceName gives the package-qualified name, so a missing map yields a message ending
    // in id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
