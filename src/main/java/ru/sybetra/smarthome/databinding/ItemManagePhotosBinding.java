/*
 * Binds the item_manage_photos row: a LinearLayout root holding an access switch and an address
 * text. inflate creates the views, optionally adds the root to the parent and hands it to bind.
 * bind finds switchAccess and then tvAddress by id, and throws with the id's name when either is
 * missing.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.sybetra.smarthome.R;

public final class ItemManagePhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a SwitchMaterial or a subclass; another type fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final SwitchMaterial switchAccess;

  @NonNull
  public final TextView tvAddress;

  private ItemManagePhotosBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial switchAccess, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.switchAccess = switchAccess;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_manage_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagePhotosBinding bind(@NonNull View rootView) {
    int id;
    // A break carries out the id of the failed lookup. If switchAccess is absent, the address is
    // never searched and the message names switchAccess.
    missingId: {
      id = R.id.switchAccess;
      SwitchMaterial switchAccess = ViewBindings.findChildViewById(rootView, id);
      if (switchAccess == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Requires a LinearLayout root; other root types throw ClassCastException.
      return new ItemManagePhotosBinding((LinearLayout) rootView, switchAccess, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
