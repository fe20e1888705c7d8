/*
 * Binds the dialog_share_qr layout, giving typed access to an ImageView ivQr and a close
 * MaterialButton under a LinearLayout root. Both inflate overloads funnel into bind, which looks
 * up ivQr and then mbClose and throws naming the first one absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogShareQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final MaterialButton mbClose;

  private DialogShareQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr, @NonNull MaterialButton mbClose) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.mbClose = mbClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is this layout's root. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_share_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareQrBinding bind(@NonNull View rootView) {
    int id;
    // Order is ivQr then mbClose, so with both missing only ivQr is reported.
    missingId: {
      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.mbClose;
      MaterialButton mbClose = ViewBindings.findChildViewById(rootView, id);
      if (mbClose == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise the cast here throws ClassCastException.
      return new DialogShareQrBinding((LinearLayout) rootView, ivQr, mbClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
