/*
 * Keeps typed references to the four child views of the item_camera_search row: a preview image, a
 * favorite icon, an address text and a title text under a LinearLayout root. inflate creates the
 * tree and passes the root to bind, which looks the children up one by one in a fixed order. The
 * first lookup that returns null stops the rest and raises a NullPointerException naming that id,
 * so a built binding never holds a null field.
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

public final class ItemCameraSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCameraSearchPreview;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView tvCameraSearchAddress;

  @NonNull
  public final TextView tvCameraSearchTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ItemCameraSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCameraSearchPreview, @NonNull ImageView ivFavorite, @NonNull TextView tvCameraSearchAddress, @NonNull TextView tvCameraSearchTitle) {
    this.rootView = rootView;
    this.ivCameraSearchPreview = ivCameraSearchPreview;
    this.ivFavorite = ivFavorite;
    this.tvCameraSearchAddress = tvCameraSearchAddress;
    this.tvCameraSearchTitle = tvCameraSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only provides layout params, and addView
    // attaches the root afterwards when asked.
    View root = inflater.inflate(R.layout.item_camera_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSearchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the missing view. For example, if
    // the preview and favorite views exist but the address does not, id is
    // R.id.tvCameraSearchAddress and the title is never searched.
    missingId: {
      id = R.id.ivCameraSearchPreview;
      ImageView ivCameraSearchPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSearchPreview == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tvCameraSearchAddress;
      TextView tvCameraSearchAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSearchAddress == null) {
        break missingId;
      }

      id = R.id.tvCameraSearchTitle;
      TextView tvCameraSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSearchTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout root is another type.
      return new ItemCameraSearchBinding((LinearLayout) rootView, ivCameraSearchPreview, ivFavorite, tvCameraSearchAddress, tvCameraSearchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
