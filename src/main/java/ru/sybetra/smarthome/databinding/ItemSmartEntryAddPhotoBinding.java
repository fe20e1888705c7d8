/*
 * Wraps the inflated item_smart_entry_add_photo layout, whose root is a FrameLayout with no
 * referenced children, so the binding holds only the root. Both inflate overloads end in bind,
 * which just casts the view.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class ItemSmartEntryAddPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSmartEntryAddPhotoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartEntryAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartEntryAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. The view is
    // attached on the next line, and only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_smart_entry_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartEntryAddPhotoBinding bind(@NonNull View rootView) {
    return new ItemSmartEntryAddPhotoBinding((FrameLayout) rootView);
  }
}
