/*
 * Binds map_camera_preview: a LinearLayout with the image view ivCameraPreviewMap and the text
 * view tvCameraNameMap. inflate builds the view tree and hands it to bind. bind fetches the image
 * first and then the text, and throws NullPointerException naming whichever is absent first. A
 * returned binding always carries both views.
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

public final class MapCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCameraPreviewMap;

  @NonNull
  public final TextView tvCameraNameMap;

  private MapCameraPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCameraPreviewMap, @NonNull TextView tvCameraNameMap) {
    this.rootView = rootView;
    this.ivCameraPreviewMap = ivCameraPreviewMap;
    this.tvCameraNameMap = tvCameraNameMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so its layout_ attributes
    // are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // If both children are absent, the break happens at the image lookup and only
    // R.id.ivCameraPreviewMap is reported.
    missingId: {
      id = R.id.ivCameraPreviewMap;
      ImageView ivCameraPreviewMap = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPreviewMap == null) {
        break missingId;
      }

      id = R.id.tvCameraNameMap;
      TextView tvCameraNameMap = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraNameMap == null) {
        break missingId;
      }

      // Reached only with both children found; the root cast needs a LinearLayout.
      return new MapCameraPreviewBinding((LinearLayout) rootView, ivCameraPreviewMap, tvCameraNameMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
