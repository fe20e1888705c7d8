/*
 * Exposes the two MaterialButtons of a cameras page, mbCamerasOnMap and mbSearchCameras, under a
 * LinearLayout root. inflate builds the layout and passes it to bind, which finds both buttons and
 * does not build the binding if either is absent.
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
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentCamerasPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbCamerasOnMap;

  @NonNull
  public final MaterialButton mbSearchCameras;

  private FragmentCamerasPageBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbCamerasOnMap, @NonNull MaterialButton mbSearchCameras) {
    this.rootView = rootView;
    this.mbCamerasOnMap = mbCamerasOnMap;
    this.mbSearchCameras = mbSearchCameras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamerasPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamerasPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters at this point. The root is added
    // afterwards by addView when attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cameras_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamerasPageBinding bind(@NonNull View rootView) {
    int id;
    // With two lookups, a failure reports R.id.mbCamerasOnMap if the first button is missing, and
    // R.id.mbSearchCameras otherwise. The second button is never checked when the first one fails.
    missingId: {
      id = R.id.mbCamerasOnMap;
      MaterialButton mbCamerasOnMap = ViewBindings.findChildViewById(rootView, id);
      if (mbCamerasOnMap == null) {
        break missingId;
      }

      id = R.id.mbSearchCameras;
      MaterialButton mbSearchCameras = ViewBindings.findChildViewById(rootView, id);
      if (mbSearchCameras == null) {
        break missingId;
      }

      return new FragmentCamerasPageBinding((LinearLayout) rootView, mbCamerasOnMap, mbSearchCameras);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
