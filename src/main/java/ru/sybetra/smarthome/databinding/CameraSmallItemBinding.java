/*
 * Wraps the small camera item layout, exposing only its LinearLayout root with no child
 * references. Only the three-argument inflate exists. bind just casts the root, so the only
 * failure is a non-LinearLayout root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class CameraSmallItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CameraSmallItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters but attached only by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSmallItemBinding bind(@NonNull View rootView) {
    // No child lookups are done, so this cannot throw a missing-view error, only
    // ClassCastException.
    return new CameraSmallItemBinding((LinearLayout) rootView);
  }
}
