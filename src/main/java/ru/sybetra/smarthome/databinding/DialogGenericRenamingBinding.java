/*
 * Binds the dialog_generic_renaming layout: an EditText field et, a close ImageView, a save
 * MaterialButton and a title TextView inside a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind resolves the four views in that order and builds the binding only when
 * all are present.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogGenericRenamingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain EditText; bind sets no text or input options, so those stay as the layout inflates
   * them.
   */
  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbSaveButton;

  @NonNull
  public final TextView tvTitle;

  private DialogGenericRenamingBinding(@NonNull LinearLayout rootView, @NonNull EditText et, @NonNull ImageView ivClose, @NonNull MaterialButton mbSaveButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.et = et;
    this.ivClose = ivClose;
    this.mbSaveButton = mbSaveButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericRenamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericRenamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attachment, when requested, happens through
    // addView on the next lines.
    View root = inflater.inflate(R.layout.dialog_generic_renaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericRenamingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbSaveButton;
      MaterialButton mbSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (mbSaveButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root view to be a
      // LinearLayout.
      return new DialogGenericRenamingBinding((LinearLayout) rootView, et, ivClose, mbSaveButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the name from getResourceName, which gives the package, type and entry
    // of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
