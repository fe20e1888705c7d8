/*
 * Wraps a time zone chooser layout inside a LinearLayout: a SearchView, a RecyclerView of zones
 * and a TextView for an empty list. The inflate overloads build the view tree and pass it to bind.
 * bind resolves the three children and stores them as final fields for the owner to wire up.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentChooseTimezoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListInfo;

  @NonNull
  public final RecyclerView timezoneRecycler;

  /**
   * This is the AppCompat SearchView, not the framework one, so the layout must use the matching
   * widget class or the cast during lookup fails.
   */
  @NonNull
  public final SearchView timezoneSearchView;

  private FragmentChooseTimezoneBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyListInfo, @NonNull RecyclerView timezoneRecycler, @NonNull SearchView timezoneSearchView) {
    this.rootView = rootView;
    this.emptyListInfo = emptyListInfo;
    this.timezoneRecycler = timezoneRecycler;
    this.timezoneSearchView = timezoneSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. addView below attaches the
    // root when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTimezoneBinding bind(@NonNull View rootView) {
    // Lookups run in the order emptyListInfo, timezoneRecycler, timezoneSearchView. id always
    // names the view being checked, so a failure message points at it.
    int id;
    missingId: {
      id = R.id.emptyListInfo;
      TextView emptyListInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyListInfo == null) {
        break missingId;
      }

      id = R.id.timezoneRecycler;
      RecyclerView timezoneRecycler = ViewBindings.findChildViewById(rootView, id);
      if (timezoneRecycler == null) {
        break missingId;
      }

      id = R.id.timezoneSearchView;
      SearchView timezoneSearchView = ViewBindings.findChildViewById(rootView, id);
      if (timezoneSearchView == null) {
        break missingId;
      }

      return new FragmentChooseTimezoneBinding((LinearLayout) rootView, emptyListInfo, timezoneRecycler, timezoneSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
