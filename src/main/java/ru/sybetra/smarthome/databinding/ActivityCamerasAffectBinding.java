/*
 * Binds the cameras screen layout, whose FrameLayout root holds an app bar with a toolbar, a
 * swipe-to-refresh list, an empty-state layout and a filter control. Both inflate overloads funnel
 * into bind. bind resolves all seven child views in a fixed order. It either returns a binding
 * with every field non-null or throws, naming the first ID it could not find. cvFilterButton is
 * kept as a plain View, so callers must cast it to use any type-specific methods.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.sybetra.smarthome.R;

public final class ActivityCamerasAffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout clFilterFab;

  @NonNull
  public final View cvFilterButton;

  @NonNull
  public final LinearLayout llEmptyLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCamerasAffectBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar, @NonNull FrameLayout clFilterFab, @NonNull View cvFilterButton, @NonNull LinearLayout llEmptyLayout, @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clFilterFab = clFilterFab;
    this.cvFilterButton = cvFilterButton;
    this.llEmptyLayout = llEmptyLayout;
    this.rv = rv;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamerasAffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached, and its layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamerasAffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout parameters come from
    // that parent while this method decides about adding it. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cameras_affect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamerasAffectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the failing view and skips
    // the remaining lookups; only a full pass reaches the return. If appbar and rv are both
    // absent, the message names appbar, because lookups stop at the first miss in this order.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.clFilterFab;
      FrameLayout clFilterFab = ViewBindings.findChildViewById(rootView, id);
      if (clFilterFab == null) {
        break missingId;
      }

      id = R.id.cvFilterButton;
      // Declared as View, so a view of any type with this ID satisfies the lookup.
      View cvFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (cvFilterButton == null) {
        break missingId;
      }

      id = R.id.llEmptyLayout;
      LinearLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type throws ClassCastException
      // after all lookups have succeeded.
      return new ActivityCamerasAffectBinding((FrameLayout) rootView, appbar, clFilterFab, cvFilterButton, llEmptyLayout, rv, swipeContainer, toolbar);
    }
    // getResourceName turns the numeric ID held in id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
