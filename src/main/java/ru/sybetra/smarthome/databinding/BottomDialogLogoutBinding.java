/*
 * Binds the logout bottom-dialog layout: a LinearLayout root with a delete checkbox, a close image
 * and cancel and logout buttons. Both inflate overloads end in bind. bind looks up the four
 * children in a fixed order. It throws a NullPointerException with the first missing resource
 * name; otherwise every field of the binding is set.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class BottomDialogLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDelete;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbLogout;

  private BottomDialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbDelete, @NonNull ImageView ivClose, @NonNull MaterialButton mbCancel, @NonNull MaterialButton mbLogout) {
    this.rootView = rootView;
    this.cbDelete = cbDelete;
    this.ivClose = ivClose;
    this.mbCancel = mbCancel;
    this.mbLogout = mbLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout parameters; addView below does the attaching
    // and fails on a null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break names the absent view and skips the rest. If
    // cbDelete is missing, none of the buttons is searched and the message names cbDelete.
    missingId: {
      id = R.id.cbDelete;
      CheckBox cbDelete = ViewBindings.findChildViewById(rootView, id);
      if (cbDelete == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The two buttons are looked up separately by their own IDs, and either one missing stops
      // the binding.
      id = R.id.mbCancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mbLogout;
      MaterialButton mbLogout = ViewBindings.findChildViewById(rootView, id);
      if (mbLogout == null) {
        break missingId;
      }

      // Reached only with all four children found; the cast requires a LinearLayout root.
      return new BottomDialogLogoutBinding((LinearLayout) rootView, cbDelete, ivClose, mbCancel, mbLogout);
    }
    // Builds the exception text from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
