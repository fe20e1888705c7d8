/*
 * Binds the screen for managing photos by intercom: a LinearLayout root with a toolbar, a
 * swipe-to-refresh container and a photo list. Either inflate overload produces the root view and
 * hands it to bind. bind looks up the three children by ID in a fixed order and builds the binding
 * only when all are present. A missing view produces a NullPointerException whose message carries
 * the resource name of the first absent ID.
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

import ru.sybetra.smarthome.R;

public final class ActivityManagePhotosByIntercomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIntercomPhotoManager;

  @NonNull
  public final SwipeRefreshLayout srlManagerRoot;

  @NonNull
  public final MaterialToolbar toolbarManager;

  private ActivityManagePhotosByIntercomBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvIntercomPhotoManager, @NonNull SwipeRefreshLayout srlManagerRoot, @NonNull MaterialToolbar toolbarManager) {
    this.rootView = rootView;
    this.rvIntercomPhotoManager = rvIntercomPhotoManager;
    this.srlManagerRoot = srlManagerRoot;
    this.toolbarManager = toolbarManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagePhotosByIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the result is a
    // detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagePhotosByIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_manage_photos_by_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagePhotosByIntercomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when the block breaks it identifies the view that
    // was null. A missing srlManagerRoot stops the lookups there, and toolbarManager is never
    // searched.
    missingId: {
      id = R.id.rvIntercomPhotoManager;
      RecyclerView rvIntercomPhotoManager = ViewBindings.findChildViewById(rootView, id);
      if (rvIntercomPhotoManager == null) {
        break missingId;
      }

      id = R.id.srlManagerRoot;
      SwipeRefreshLayout srlManagerRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlManagerRoot == null) {
        break missingId;
      }

      id = R.id.toolbarManager;
      MaterialToolbar toolbarManager = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires a LinearLayout root.
      return new ActivityManagePhotosByIntercomBinding((LinearLayout) rootView, rvIntercomPhotoManager, srlManagerRoot, toolbarManager);
    }
    // Builds the exception message from the name of whichever ID was being searched when the block
    // broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
