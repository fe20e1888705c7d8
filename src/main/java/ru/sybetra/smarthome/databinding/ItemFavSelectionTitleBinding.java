/*
 * Wraps the item_fav_selection_title layout, whose root is a single TextView with no child views
 * to find. inflate creates it and bind only casts the root, so there is no missing-view check. A
 * root that is not a TextView throws ClassCastException.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class ItemFavSelectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemFavSelectionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavSelectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params. addView attaches when attachToParent is true, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fav_selection_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavSelectionTitleBinding bind(@NonNull View rootView) {
    return new ItemFavSelectionTitleBinding((TextView) rootView);
  }
}
