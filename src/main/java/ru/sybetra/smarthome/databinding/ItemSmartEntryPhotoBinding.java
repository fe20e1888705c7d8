/*
 * Binds the item_smart_entry_photo layout: a FrameLayout root stacking a ShapeableImageView photo,
 * a circular progress indicator, and cancel, check and failure icons. inflate inflates the layout
 * and passes the root to bind. bind looks up the five children in a fixed order, stops at the
 * first one that is absent, and throws with its resource name. A returned binding therefore always
 * has all six views set.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.sybetra.smarthome.R;

public final class ItemSmartEntryPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final ImageView ivFailureIcon;

  @NonNull
  public final ShapeableImageView ivPhoto;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private ItemSmartEntryPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCancelIcon, @NonNull ImageView ivCheckIcon, @NonNull ImageView ivFailureIcon, @NonNull ShapeableImageView ivPhoto, @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.ivCancelIcon = ivCancelIcon;
    this.ivCheckIcon = ivCheckIcon;
    this.ivFailureIcon = ivFailureIcon;
    this.ivPhoto = ivPhoto;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartEntryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartEntryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_smart_entry_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartEntryPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: cancel, check, failure, photo, progress. If two views are
    // absent, say ivCheckIcon and ivPhoto, the break comes at ivCheckIcon, so id holds
    // R.id.ivCheckIcon and only that name is reported.
    missingId: {
      id = R.id.ivCancelIcon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckIcon;
      ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.ivFailureIcon;
      ImageView ivFailureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFailureIcon == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      // findChildViewById returns the generic type the caller asks for, so a view with this id
      // that is not a ShapeableImageView throws ClassCastException at this assignment.
      ShapeableImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast still needs a FrameLayout.
      return new ItemSmartEntryPhotoBinding((FrameLayout) rootView, ivCancelIcon, ivCheckIcon, ivFailureIcon, ivPhoto, progressIndicator);
    }
    // getResourceName turns the int id into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
