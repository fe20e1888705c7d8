/*
 * Binds the fragment_take_photo_from_intercom layout, a LinearLayout holding a MaterialButton, a
 * CircularProgressIndicator and a MaterialToolbar, to final fields. The one-argument inflate
 * delegates with no parent; the three-argument one inflates and optionally attaches. Both return
 * what bind builds. bind checks mbTakePhoto, progress and topAppBar in that order and throws for
 * the first one missing.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.sybetra.smarthome.R;

public final class FragmentTakePhotoFromIntercomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbTakePhoto;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialToolbar topAppBar;

  private FragmentTakePhotoFromIntercomBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbTakePhoto, @NonNull CircularProgressIndicator progress, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.mbTakePhoto = mbTakePhoto;
    this.progress = progress;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakePhotoFromIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes go unused. Passing false keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakePhotoFromIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_take_photo_from_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakePhotoFromIntercomBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are missing. Only the first absent
    // one, in the order below, appears in the exception.
    missingId: {
      id = R.id.mbTakePhoto;
      MaterialButton mbTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (mbTakePhoto == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new FragmentTakePhotoFromIntercomBinding((LinearLayout) rootView, mbTakePhoto, progress, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
