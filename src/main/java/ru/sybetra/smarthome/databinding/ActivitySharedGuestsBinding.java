/*
 * Binds the shared-guests screen: a LinearLayout root with an app bar and toolbar, an address
 * label, a hint text, a swipe-to-refresh container, a guest list and a share button. Both inflate
 * overloads lead to bind. bind resolves all seven children in a fixed order and constructs the
 * binding only when none is null. On the first missing ID it throws a NullPointerException naming
 * that resource, so a binding that exists always has every field set.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * Holds only final references found once in bind; the fields never change after construction.
 */
public final class ActivitySharedGuestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final RecyclerView rvSharedGuests;

  @NonNull
  public final SwipeRefreshLayout srlSharedRoot;

  @NonNull
  public final MaterialToolbar toolbarShared;

  @NonNull
  public final TextView tvAddressShared;

  @NonNull
  public final TextView tvSharedHint;

  private ActivitySharedGuestsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnShare, @NonNull RecyclerView rvSharedGuests, @NonNull SwipeRefreshLayout srlSharedRoot,
      @NonNull MaterialToolbar toolbarShared, @NonNull TextView tvAddressShared, @NonNull TextView tvSharedHint) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnShare = btnShare;
    this.rvSharedGuests = rvSharedGuests;
    this.srlSharedRoot = srlSharedRoot;
    this.toolbarShared = toolbarShared;
    this.tvAddressShared = tvAddressShared;
    this.tvSharedHint = tvSharedHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedGuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedGuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_shared_guests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedGuestsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, and a null result breaks out with it unchanged. If
    // toolbarShared is missing, lookups for tvAddressShared and tvSharedHint are skipped and the
    // message names toolbarShared.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.rvSharedGuests;
      RecyclerView rvSharedGuests = ViewBindings.findChildViewById(rootView, id);
      if (rvSharedGuests == null) {
        break missingId;
      }

      // The refresh container is looked up as a child here, unlike layouts where the root itself
      // is the refresh view.
      id = R.id.srlSharedRoot;
      SwipeRefreshLayout srlSharedRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlSharedRoot == null) {
        break missingId;
      }

      id = R.id.toolbarShared;
      MaterialToolbar toolbarShared = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShared == null) {
        break missingId;
      }

      id = R.id.tvAddressShared;
      TextView tvAddressShared = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressShared == null) {
        break missingId;
      }

      id = R.id.tvSharedHint;
      TextView tvSharedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedHint == null) {
        break missingId;
      }

      // Constructed only after all seven lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ActivitySharedGuestsBinding((LinearLayout) rootView, appBarLayout, btnShare, rvSharedGuests,
          srlSharedRoot, toolbarShared, tvAddressShared, tvSharedHint);
    }
    // Converts the failing numeric ID into its resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
