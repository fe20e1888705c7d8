/*
 * Gives typed access to the item_camera_simple row: a LinearLayout root with a preview image, a
 * post-title text and a title text. inflate produces the views and forwards the root to bind. bind
 * checks ivPreview, tvPostTitle and tvTitle in that order and reports the first missing one by its
 * resource name.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemCameraSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemCameraSimpleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull TextView tvPostTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvPostTitle = tvPostTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only yields layout params, and
    // addView attaches the root when asked.
    View root = inflater.inflate(R.layout.item_camera_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSimpleBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id of the lookup that returned null. For example, it is
    // R.id.tvPostTitle when only the preview was found.
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvPostTitle;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemCameraSimpleBinding((LinearLayout) rootView, ivPreview, tvPostTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
