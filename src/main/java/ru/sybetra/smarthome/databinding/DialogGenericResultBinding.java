/*
 * Binds the dialog_generic_result layout, exposing two MaterialButtons, a dragHandle view, a
 * result ImageView, and title and subtitle TextViews beneath a LinearLayout root. Inflation goes
 * through either inflate overload into bind, and bind is the only caller of the private
 * constructor, so every instance holds all six views. The first view bind cannot find aborts
 * construction with a NullPointerException that names its id.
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

public final class DialogGenericResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Typed as plain View, so this id may name any widget; bind requires only that it exists under
   * the root.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogGenericResultBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnContinue, @NonNull View dragHandle, @NonNull ImageView ivResult, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.dragHandle = dragHandle;
    this.ivResult = ivResult;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, so the return value is the new root, not parent. The optional
    // attach happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_generic_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: every failed lookup breaks to the shared error
    // path with id set to the missing view. For example, id is R.id.ivResult when the first three
    // views were found but the image was not.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six references are non-null here; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new DialogGenericResultBinding((LinearLayout) rootView, btnCancel, btnContinue, dragHandle, ivResult, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
