/*
 * Binds the item_smart_entry_confirm_photos_button layout: a LinearLayout root plus the text view
 * tvPhotosToConfirmCount. inflate builds the view tree from the layout and hands it to bind. bind
 * looks the child up and fails at once if the layout lacks it, so every field of a returned
 * binding is non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemSmartEntryConfirmPhotosButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhotosToConfirmCount;

  private ItemSmartEntryConfirmPhotosButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhotosToConfirmCount) {
    this.rootView = rootView;
    this.tvPhotosToConfirmCount = tvPhotosToConfirmCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartEntryConfirmPhotosButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartEntryConfirmPhotosButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_smart_entry_confirm_photos_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartEntryConfirmPhotosButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one error path. id keeps the last ID
    // tried, so the message names the absent view, for example "Missing required view with ID: "
    // followed by the package and id/tvPhotosToConfirmCount.
    missingId: {
      id = R.id.tvPhotosToConfirmCount;
      // findChildViewById searches only the views below rootView, never rootView itself.
      TextView tvPhotosToConfirmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotosToConfirmCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemSmartEntryConfirmPhotosButtonBinding((LinearLayout) rootView, tvPhotosToConfirmCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
