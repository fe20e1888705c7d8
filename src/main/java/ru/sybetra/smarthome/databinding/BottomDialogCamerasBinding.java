/*
 * Binds the cameras bottom-dialog layout, whose only content is a RecyclerView that is also its
 * root. Both inflate overloads end in bind. bind performs no ID lookups and simply casts the root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class BottomDialogCamerasBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvCameras;

  private BottomDialogCamerasBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvCameras) {
    this.rootView = rootView;
    this.rvCameras = rvCameras;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogCamerasBinding bind(@NonNull View rootView) {
    // rootView and rvCameras receive the same object, so no lookup can fail here. The only failure
    // is a ClassCastException when the root is not a RecyclerView.
    return new BottomDialogCamerasBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
