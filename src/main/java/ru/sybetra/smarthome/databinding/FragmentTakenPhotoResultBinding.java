/*
 * Binds the fragment_taken_photo_result layout, a FrameLayout with three TextViews and an
 * ImageView, to final typed fields. Both inflate overloads create the tree and return bind's
 * result. bind resolves ivBack, ivConfirmPhoto, ivDenyPhoto and ivPhotoPreview in that order and
 * throws naming the first one absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentTakenPhotoResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivConfirmPhoto;

  @NonNull
  public final TextView ivDenyPhoto;

  /**
   * The only ImageView among the children; the other three are TextViews. Each field's type must
   * match its layout view, or bind fails on assignment.
   */
  @NonNull
  public final ImageView ivPhotoPreview;

  private FragmentTakenPhotoResultBinding(@NonNull FrameLayout rootView, @NonNull TextView ivBack, @NonNull TextView ivConfirmPhoto, @NonNull TextView ivDenyPhoto, @NonNull ImageView ivPhotoPreview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivConfirmPhoto = ivConfirmPhoto;
    this.ivDenyPhoto = ivDenyPhoto;
    this.ivPhotoPreview = ivPhotoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakenPhotoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakenPhotoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so inflate returns the new FrameLayout rather than the
    // parent, which is what bind expects. Attaching happens only through addView.
    View root = inflater.inflate(R.layout.fragment_taken_photo_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakenPhotoResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivConfirmPhoto;
      TextView ivConfirmPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPhoto == null) {
        break missingId;
      }

      id = R.id.ivDenyPhoto;
      TextView ivDenyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDenyPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhotoPreview;
      ImageView ivPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPreview == null) {
        break missingId;
      }

      return new FragmentTakenPhotoResultBinding((FrameLayout) rootView, ivBack, ivConfirmPhoto, ivDenyPhoto, ivPhotoPreview);
    }
    // Example: a layout without ivDenyPhoto passes the first two lookups and breaks at the third
    // with id set to R.id.ivDenyPhoto. The message carries that name, and ivPhotoPreview is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
