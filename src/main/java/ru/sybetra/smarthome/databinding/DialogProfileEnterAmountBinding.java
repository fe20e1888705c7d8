/*
 * Binds an already inflated view tree, exposing an amount input with its TextInputLayout, an email
 * EditText, a close icon, a pay button, and contract and error texts. No inflate method is
 * offered, so callers must inflate the layout holding these ids themselves and pass its root to
 * bind. bind checks the seven ids in field order and throws on the first absent one.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class DialogProfileEnterAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * etAmount and tilAmount are two separate lookups. bind does not check that the edit text sits
   * inside the TextInputLayout, only that both ids exist under the root.
   */
  @NonNull
  public final TextInputEditText etAmount;

  /**
   * A plain EditText. A TextInputEditText placed under this id would still satisfy the cast, since
   * it extends EditText.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbPay;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextView tvContract;

  @NonNull
  public final TextView tvError;

  private DialogProfileEnterAmountBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etAmount, @NonNull EditText etEmail, @NonNull ImageView ivClose, @NonNull MaterialButton mbPay, @NonNull TextInputLayout tilAmount, @NonNull TextView tvContract, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etEmail = etEmail;
    this.ivClose = ivClose;
    this.mbPay = mbPay;
    this.tilAmount = tilAmount;
    this.tvContract = tvContract;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory here: the caller supplies the root, which must be a LinearLayout and contain
   * all seven ids, or this throws.
   */
  @NonNull
  public static DialogProfileEnterAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbPay;
      MaterialButton mbPay = ViewBindings.findChildViewById(rootView, id);
      if (mbPay == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tvContract;
      TextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new DialogProfileEnterAmountBinding((LinearLayout) rootView, etAmount, etEmail, ivClose, mbPay, tilAmount, tvContract, tvError);
    }
    // If etAmount is present but etEmail is not, id is R.id.etEmail here and the message ends with
    // that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
