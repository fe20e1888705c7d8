/*
 * Binds item_timezone, whose root is itself the TextView. bind exposes that one view twice, as
 * getRoot and as tvTimezone, so there is no child lookup and no missing-view error here.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemTimezoneBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTimezone;

  private ItemTimezoneBinding(@NonNull TextView rootView, @NonNull TextView tvTimezone) {
    this.rootView = rootView;
    this.tvTimezone = tvTimezone;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimezoneBinding bind(@NonNull View rootView) {
      // tvTimezone is the root view cast, not a child found by ID, so setting its text changes the
      // root. A root that is not a TextView throws ClassCastException.
      TextView tvTimezone = (TextView) rootView;

    return new ItemTimezoneBinding((TextView) rootView, tvTimezone);
  }
}
