/*
 * Wraps skud_small_item, a LinearLayout root with no child referenced here, so bind only casts.
 * The one inflate method takes a parent and a flag. The parent sets the root's layout params and
 * gets the root added only when attachToParent is true, which then needs a non-null parent.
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

public final class SkudSmallItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkudSmallItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkudSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skud_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkudSmallItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a LinearLayout.
    return new SkudSmallItemBinding((LinearLayout) rootView);
  }
}
