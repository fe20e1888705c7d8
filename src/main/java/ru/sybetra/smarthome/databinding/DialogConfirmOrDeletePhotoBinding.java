/*
 * Binds the dialog_confirm_or_delete_photo layout, which has two LinearLayout children, llConfirm
 * and llDelete, under a LinearLayout root. The one-argument inflate forwards to the three-argument
 * form, which inflates the layout and passes the tree to bind. bind resolves both children and
 * either builds the binding or throws naming the missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class DialogConfirmOrDeletePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llDelete;

  private DialogConfirmOrDeletePhotoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llConfirm, @NonNull LinearLayout llDelete) {
    this.rootView = rootView;
    this.llConfirm = llConfirm;
    this.llDelete = llDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmOrDeletePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmOrDeletePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout root; attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.dialog_confirm_or_delete_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmOrDeletePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is llConfirm then llDelete, so when both are absent the error names llConfirm.
    missingId: {
      id = R.id.llConfirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast. bind can also be called directly on
      // an already inflated view, which must follow the same rule.
      return new DialogConfirmOrDeletePhotoBinding((LinearLayout) rootView, llConfirm, llDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
