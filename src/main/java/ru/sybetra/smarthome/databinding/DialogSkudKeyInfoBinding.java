/*
 * Holds typed references to the views of the dialog_skud_key_info layout: a LinearLayout root with
 * three MaterialButtons and two TextViews. Both inflate overloads end in bind. bind looks up each
 * child by id and either returns a fully populated instance or throws, so a caller never receives
 * a half-filled binding. All fields are final and set once by the private constructor, so
 * instances come only from inflate or bind.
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

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogSkudKeyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbDeleteKey;

  @NonNull
  public final MaterialButton mbRenameKey;

  @NonNull
  public final TextView tvKeyCreationDate;

  @NonNull
  public final TextView tvKeyId;

  private DialogSkudKeyInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbCancel, @NonNull MaterialButton mbDeleteKey, @NonNull MaterialButton mbRenameKey, @NonNull TextView tvKeyCreationDate, @NonNull TextView tvKeyId) {
    this.rootView = rootView;
    this.mbCancel = mbCancel;
    this.mbDeleteKey = mbDeleteKey;
    this.mbRenameKey = mbRenameKey;
    this.tvKeyCreationDate = tvKeyCreationDate;
    this.tvKeyId = tvKeyId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkudKeyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkudKeyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so the parent only
    // supplies layout params. Attaching is done explicitly below, and attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_skud_key_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkudKeyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it names the first view that was not
      // found. The ids after it are not checked.
      id = R.id.mbCancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mbDeleteKey;
      MaterialButton mbDeleteKey = ViewBindings.findChildViewById(rootView, id);
      if (mbDeleteKey == null) {
        break missingId;
      }

      id = R.id.mbRenameKey;
      MaterialButton mbRenameKey = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameKey == null) {
        break missingId;
      }

      id = R.id.tvKeyCreationDate;
      TextView tvKeyCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyCreationDate == null) {
        break missingId;
      }

      id = R.id.tvKeyId;
      TextView tvKeyId = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyId == null) {
        break missingId;
      }

      return new DialogSkudKeyInfoBinding((LinearLayout) rootView, mbCancel, mbDeleteKey, mbRenameKey, tvKeyCreationDate, tvKeyId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
