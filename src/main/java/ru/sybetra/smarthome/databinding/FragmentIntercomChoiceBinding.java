/*
 * Binds an intercom-choice screen under a LinearLayout root: an error placeholder with a retry
 * button, a pull-to-refresh container, an intercom list and a toolbar. Callers either use inflate,
 * which delegates to bind, or call bind directly on an existing root. bind looks up the five
 * children by id in declaration order and builds the object only once all are present, throwing
 * otherwise.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentIntercomChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view carrying this id must be one; otherwise the assignment of
   * the generic lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clErrorPlaceholder;

  @NonNull
  public final MaterialButton mbRetry;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rvIntercoms;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentIntercomChoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clErrorPlaceholder, @NonNull MaterialButton mbRetry, @NonNull SwipeRefreshLayout refresher, @NonNull RecyclerView rvIntercoms, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.clErrorPlaceholder = clErrorPlaceholder;
    this.mbRetry = mbRetry;
    this.refresher = refresher;
    this.rvIntercoms = rvIntercoms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while the view stays detached. It is added below only if
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intercom_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomChoiceBinding bind(@NonNull View rootView) {
    int id;
    // The error placeholder is checked first and the toolbar last, so when several views are
    // absent the one reported is the earliest in this sequence.
    missingId: {
      id = R.id.clErrorPlaceholder;
      LinearLayout clErrorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clErrorPlaceholder == null) {
        break missingId;
      }

      id = R.id.mbRetry;
      MaterialButton mbRetry = ViewBindings.findChildViewById(rootView, id);
      if (mbRetry == null) {
        break missingId;
      }

      id = R.id.refresher;
      // Assigning the generic lookup result to SwipeRefreshLayout inserts a cast, so a view with
      // this id of another type throws ClassCastException instead of breaking out.
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.rvIntercoms;
      RecyclerView rvIntercoms = ViewBindings.findChildViewById(rootView, id);
      if (rvIntercoms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentIntercomChoiceBinding((LinearLayout) rootView, clErrorPlaceholder, mbRetry, refresher, rvIntercoms, toolbar);
    }
    // Example: with refresher absent, id is R.id.refresher when the block exits, and
    // getResourceName turns it into a readable package:id/refresher string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
