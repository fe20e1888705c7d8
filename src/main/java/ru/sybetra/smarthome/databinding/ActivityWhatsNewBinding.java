/*
 * Binds the what's-new layout, a LinearLayout root holding an OK button and a version text view.
 * Both inflate overloads finish in bind. bind looks up the two children by ID, failing with the
 * missing one's resource name. Otherwise it returns a binding whose fields are never null.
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

public final class ActivityWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextView tvVersion;

  private ActivityWhatsNewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnOk, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // If btnOk is missing, tvVersion is never searched and the message names btnOk.
    missingId: {
      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityWhatsNewBinding((LinearLayout) rootView, btnOk, tvVersion);
    }
    // Turns the ID of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
