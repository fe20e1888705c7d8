/*
 * Binds a dialog layout made of a LinearLayout root and a single RecyclerView of cities. Callers
 * use inflate, which ends in bind, or call bind on an existing root directly.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentCityPickDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCities;

  private FragmentCityPickDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCities) {
    this.rootView = rootView;
    this.rvCities = rvCities;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityPickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityPickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout parameters come from parent when one is supplied. The root is attached
    // only by addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_city_pick_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityPickDialogBinding bind(@NonNull View rootView) {
    // With only one required child, the only possible error names R.id.rvCities. The root must
    // also be a LinearLayout, or the cast at the return throws.
    int id;
    missingId: {
      id = R.id.rvCities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      return new FragmentCityPickDialogBinding((LinearLayout) rootView, rvCities);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
