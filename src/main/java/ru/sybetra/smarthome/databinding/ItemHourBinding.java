/*
 * Binds the item_hour layout, whose root is a single TextView. bind skips any lookup and casts the
 * given view once for tvHour and again for the root, so both fields hold the same TextView.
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

public final class ItemHourBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHour;

  private ItemHourBinding(@NonNull TextView rootView, @NonNull TextView tvHour) {
    this.rootView = rootView;
    this.tvHour = tvHour;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, and it throws NullPointerException when
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourBinding bind(@NonNull View rootView) {
      // A root that is not a TextView throws ClassCastException here, before any binding is made.
      TextView tvHour = (TextView) rootView;

    return new ItemHourBinding((TextView) rootView, tvHour);
  }
}
