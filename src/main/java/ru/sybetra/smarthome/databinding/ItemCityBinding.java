/*
 * Binds the item_city row: a LinearLayout root with a name text and a selected-marker text. bind
 * finds the two texts by id and stores the root twice, as rootView and as llRootView, so both
 * refer to the same LinearLayout. No lookup is made for llRootView.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, exposed as a public field while getRoot also returns it.
   */
  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectedMarker;

  private ItemCityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRootView, @NonNull TextView tvName, @NonNull TextView tvSelectedMarker) {
    this.rootView = rootView;
    this.llRootView = llRootView;
    this.tvName = tvName;
    this.tvSelectedMarker = tvSelectedMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    int id;
    // tvName is searched before tvSelectedMarker, so when both are absent the exception names
    // tvName.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSelectedMarker;
      TextView tvSelectedMarker = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedMarker == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout; a different root type throws ClassCastException.
      return new ItemCityBinding((LinearLayout) rootView, (LinearLayout) rootView, tvName, tvSelectedMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
