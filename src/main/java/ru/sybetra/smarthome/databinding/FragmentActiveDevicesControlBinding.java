/*
 * Binds a layout whose LinearLayout root contains a RecyclerView, a SwipeRefreshLayout and an
 * appcompat Toolbar. Only bind exists, so the caller supplies an already inflated tree. bind looks
 * up the three children in order and either returns a complete binding or throws naming the first
 * missing one.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentActiveDevicesControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final SwipeRefreshLayout swipeRefresher;

  @NonNull
  public final Toolbar toolbar;

  private FragmentActiveDevicesControlBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDevices, @NonNull SwipeRefreshLayout swipeRefresher, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvDevices = rvDevices;
    this.swipeRefresher = swipeRefresher;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveDevicesControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      // Here swipeRefresher is a child found by id, not the root, so the root stays a
      // LinearLayout.
      id = R.id.swipeRefresher;
      SwipeRefreshLayout swipeRefresher = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as androidx.appcompat.widget.Toolbar. A view of another Toolbar class under this id
      // throws ClassCastException on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All three children are non-null here. The root cast is the last check that can fail.
      return new FragmentActiveDevicesControlBinding((LinearLayout) rootView, rvDevices, swipeRefresher, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
