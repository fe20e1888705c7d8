/*
 * Binds the password-change layout. bind is the only way in: it takes an already inflated tree
 * whose root must be a LinearLayout, finds the change button, the three text fields with their
 * three wrapping TextInputLayouts, and the ToolbarView by id, and stores them as final fields. The
 * first child not found ends binding with a NullPointerException naming that id, so a caller never
 * receives a partly filled binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.ToolbarView;

public final class FragmentPasswordChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbChangePassword;

  @NonNull
  public final TextInputEditText tetConfirmNewPassword;

  @NonNull
  public final TextInputEditText tetCurrentPassword;

  @NonNull
  public final TextInputEditText tetNewPassword;

  @NonNull
  public final TextInputLayout tilConfirmNewPassword;

  @NonNull
  public final TextInputLayout tilCurrentPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Reachable only through bind, which guarantees all eight views are non-null before
   * construction.
   */
  private FragmentPasswordChangeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbChangePassword, @NonNull TextInputEditText tetConfirmNewPassword, @NonNull TextInputEditText tetCurrentPassword, @NonNull TextInputEditText tetNewPassword, @NonNull TextInputLayout tilConfirmNewPassword, @NonNull TextInputLayout tilCurrentPassword, @NonNull TextInputLayout tilNewPassword, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.mbChangePassword = mbChangePassword;
    this.tetConfirmNewPassword = tetConfirmNewPassword;
    this.tetCurrentPassword = tetCurrentPassword;
    this.tetNewPassword = tetNewPassword;
    this.tilConfirmNewPassword = tilConfirmNewPassword;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilNewPassword = tilNewPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received; every other field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static FragmentPasswordChangeBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so when a lookup returns null and breaks out, id
    // names that view; lookups run in this fixed order, starting at mbChangePassword, so with
    // several views absent only the first is reported.
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, so a root carrying this id
      // would not satisfy the check.
      id = R.id.mbChangePassword;
      MaterialButton mbChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (mbChangePassword == null) {
        break missingId;
      }

      id = R.id.tetConfirmNewPassword;
      TextInputEditText tetConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tetConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.tetCurrentPassword;
      TextInputEditText tetCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tetCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tetNewPassword;
      TextInputEditText tetNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tetNewPassword == null) {
        break missingId;
      }

      id = R.id.tilConfirmNewPassword;
      TextInputLayout tilConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.tilCurrentPassword;
      TextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; three TextInputEditText and three
      // TextInputLayout arguments share types, so a swap would still compile and silently bind the
      // wrong field.
      return new FragmentPasswordChangeBinding((LinearLayout) rootView, mbChangePassword, tetConfirmNewPassword, tetCurrentPassword, tetNewPassword, tilConfirmNewPassword, tilCurrentPassword, tilNewPassword, toolbar);
    }
    // Reached only through a break; for example, if tilNewPassword is absent, id still holds
    // R.id.tilNewPassword and the message ends with id/tilNewPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
