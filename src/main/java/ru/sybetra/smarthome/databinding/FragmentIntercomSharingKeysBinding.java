/*
 * Binds an intercom key-sharing screen whose LinearLayout root holds an app bar and toolbar, a
 * pull-to-refresh scroll area, key and guest lists, address and description text, a placeholder,
 * and three buttons. inflate builds the layout and hands it to bind, which looks up fifteen
 * children one by one. The private constructor is called only when all are present. The first
 * absent id stops the search and is named in the thrown exception, so no partial binding is ever
 * returned.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentIntercomSharingKeysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed LinearLayout, as are cvAccess and llScrollContainer. The views carrying those ids must
   * really be LinearLayouts, or bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final LinearLayout clAddKeys;

  @NonNull
  public final LinearLayout cvAccess;

  @NonNull
  public final LinearLayout llScrollContainer;

  @NonNull
  public final MaterialButton mbAddKey;

  @NonNull
  public final MaterialButton mbInfo;

  @NonNull
  public final MaterialButton mbShareAccess;

  /**
   * Found by id like every other field; lookups search the whole subtree under the root, so
   * nesting views inside this scroll container does not affect whether they are found.
   */
  @NonNull
  public final NestedScrollView nestedScrollContainer;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rvKeys;

  @NonNull
  public final RecyclerView rvSharedGuests;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDescription;

  /**
   * Sixteen parameters, several of the same type: three LinearLayouts, three buttons, two lists
   * and three text views. The single call in bind must keep this order, since a swap would still
   * compile.
   */
  private FragmentIntercomSharingKeysBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar, @NonNull LinearLayout clAddKeys, @NonNull LinearLayout cvAccess, @NonNull LinearLayout llScrollContainer, @NonNull MaterialButton mbAddKey, @NonNull MaterialButton mbInfo, @NonNull MaterialButton mbShareAccess, @NonNull NestedScrollView nestedScrollContainer, @NonNull TextView placeholder, @NonNull SwipeRefreshLayout refresher, @NonNull RecyclerView rvKeys, @NonNull RecyclerView rvSharedGuests, @NonNull MaterialToolbar toolbar, @NonNull TextView tvAddress, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clAddKeys = clAddKeys;
    this.cvAccess = cvAccess;
    this.llScrollContainer = llScrollContainer;
    this.mbAddKey = mbAddKey;
    this.mbInfo = mbInfo;
    this.mbShareAccess = mbShareAccess;
    this.nestedScrollContainer = nestedScrollContainer;
    this.placeholder = placeholder;
    this.refresher = refresher;
    this.rvKeys = rvKeys;
    this.rvSharedGuests = rvSharedGuests;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Adding to it is a separate step, so bind always
    // sees the inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intercom_sharing_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, from appbar to tvDescription; when several
    // views are absent, the earliest in this order is the one reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.clAddKeys;
      LinearLayout clAddKeys = ViewBindings.findChildViewById(rootView, id);
      if (clAddKeys == null) {
        break missingId;
      }

      id = R.id.cvAccess;
      LinearLayout cvAccess = ViewBindings.findChildViewById(rootView, id);
      if (cvAccess == null) {
        break missingId;
      }

      id = R.id.llScrollContainer;
      LinearLayout llScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScrollContainer == null) {
        break missingId;
      }

      id = R.id.mbAddKey;
      MaterialButton mbAddKey = ViewBindings.findChildViewById(rootView, id);
      if (mbAddKey == null) {
        break missingId;
      }

      id = R.id.mbInfo;
      MaterialButton mbInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbInfo == null) {
        break missingId;
      }

      id = R.id.mbShareAccess;
      MaterialButton mbShareAccess = ViewBindings.findChildViewById(rootView, id);
      if (mbShareAccess == null) {
        break missingId;
      }

      id = R.id.nestedScrollContainer;
      NestedScrollView nestedScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.refresher;
      // The assignment casts the generic result, so a view with this id of another type throws
      // ClassCastException rather than breaking out to the error below.
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.rvKeys;
      RecyclerView rvKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvKeys == null) {
        break missingId;
      }

      id = R.id.rvSharedGuests;
      RecyclerView rvSharedGuests = ViewBindings.findChildViewById(rootView, id);
      if (rvSharedGuests == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed in is not a LinearLayout, even after
      // every lookup succeeds.
      return new FragmentIntercomSharingKeysBinding((LinearLayout) rootView, appbar, clAddKeys, cvAccess, llScrollContainer, mbAddKey, mbInfo, mbShareAccess, nestedScrollContainer, placeholder, refresher, rvKeys, rvSharedGuests, toolbar, tvAddress, tvDescription);
    }
    // Example: if refresher and rvKeys are both absent, the search stops at refresher, so id is
    // R.id.refresher and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
