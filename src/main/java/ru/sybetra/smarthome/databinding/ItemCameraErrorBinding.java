/*
 * Binds the item_camera_error layout, a FrameLayout root that holds one error image. inflate
 * builds the view tree and hands the root to bind, which finds the image by id and throws, naming
 * the resource, if it is absent.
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

import ru.sybetra.smarthome.R;

public final class ItemCameraErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivError;

  private ItemCameraErrorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivError) {
    this.rootView = rootView;
    this.ivError = ivError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here. The addView below does the
    // attaching, and it throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_camera_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemCameraErrorBinding((FrameLayout) rootView, ivError);
    }
    // This is reached only through the break, so id is always R.id.ivError here. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
