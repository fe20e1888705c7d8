/*
 * Binds the dialog_generic_confirmation layout: a close icon, cancel and confirm MaterialButtons
 * and a title TextView under a LinearLayout root. Callers inflate through either overload or hand
 * an existing root to bind. Every route ends in bind, which fills the final fields or throws, so a
 * returned binding never has a null view.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogGenericConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogGenericConfirmationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialButton mbCancel, @NonNull MaterialButton mbConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mbCancel = mbCancel;
    this.mbConfirm = mbConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is left unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root. addView below
    // performs the optional attach and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_generic_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id before looking the view up, so after a break id points at the failing
    // view. If ivClose is missing, the message names ivClose even when the later views are absent
    // too.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbCancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mbConfirm;
      MaterialButton mbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mbConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGenericConfirmationBinding((LinearLayout) rootView, ivClose, mbCancel, mbConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
