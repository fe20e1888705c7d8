/*
 * Holds the views of an intercom selection screen: a top app bar, a circular progress indicator, a
 * RecyclerView of addresses, a ScrollView placeholder and a retry button. The inflate overloads
 * build the layout and pass it to bind. bind looks up each view by ID in declaration order and
 * builds the binding only when all five are present. This class only stores the references;
 * switching visibility between progress, list and placeholder is done by the code that holds the
 * binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.sybetra.smarthome.R;

public final class FragmentChooseIntercomForPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbTryAgain;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final RecyclerView rvIntercomAddresses;

  @NonNull
  public final ScrollView svNoAddressesPlaceholder;

  @NonNull
  public final MaterialToolbar topAppBar;

  private FragmentChooseIntercomForPhotoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbTryAgain, @NonNull CircularProgressIndicator progress, @NonNull RecyclerView rvIntercomAddresses, @NonNull ScrollView svNoAddressesPlaceholder, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.mbTryAgain = mbTryAgain;
    this.progress = progress;
    this.rvIntercomAddresses = rvIntercomAddresses;
    this.svNoAddressesPlaceholder = svNoAddressesPlaceholder;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseIntercomForPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseIntercomForPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is attached only by the explicit
    // addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_choose_intercom_for_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseIntercomForPhotoBinding bind(@NonNull View rootView) {
    // The same id variable serves every lookup. After a break it holds the ID of the first missing
    // view; for example, R.id.progress when mbTryAgain exists but the indicator does not.
    int id;
    missingId: {
      id = R.id.mbTryAgain;
      MaterialButton mbTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (mbTryAgain == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvIntercomAddresses;
      RecyclerView rvIntercomAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvIntercomAddresses == null) {
        break missingId;
      }

      id = R.id.svNoAddressesPlaceholder;
      // A ScrollView is expected here. A view with this ID but of another class throws
      // ClassCastException at the assignment, not the missing-view exception.
      ScrollView svNoAddressesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (svNoAddressesPlaceholder == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new FragmentChooseIntercomForPhotoBinding((LinearLayout) rootView, mbTryAgain, progress, rvIntercomAddresses, svNoAddressesPlaceholder, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
