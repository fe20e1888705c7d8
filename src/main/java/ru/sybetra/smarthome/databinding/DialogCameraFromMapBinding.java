/*
 * Wraps the dialog_camera_from_map layout so callers reach its two image views and two text views
 * as typed fields. Both inflate overloads build the view tree and pass it to bind. bind resolves
 * each child by id and is the only path to the private constructor. A missing view ends in a
 * NullPointerException rather than a half-filled object.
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

public final class DialogCameraFromMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTitle;

  private DialogCameraFromMapBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFav, @NonNull ImageView ivPreview, @NonNull TextView tvAddress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFav = ivFav;
    this.ivPreview = ivPreview;
    this.tvAddress = tvAddress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraFromMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container, and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraFromMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not parent. Attaching is done by
    // hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_camera_from_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraFromMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the absent view. With ivFav found
    // and ivPreview missing, the message names ivPreview.
    missingId: {
      id = R.id.ivFav;
      ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCameraFromMapBinding((LinearLayout) rootView, ivFav, ivPreview, tvAddress, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
