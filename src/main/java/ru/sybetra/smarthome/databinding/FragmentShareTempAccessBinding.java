/*
 * Binds fragment_share_temp_access: an autocomplete text field, a close icon, an action button and
 * the rvHours list under a LinearLayout root. inflate builds the view tree and hands it to bind,
 * which resolves the four ids in order and either constructs the binding or throws a
 * NullPointerException naming the first id not found.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import ru.sybetra.smarthome.R;

public final class FragmentShareTempAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialAutoCompleteTextView, so the view with this id must be that class or a
   * subclass, or bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final MaterialAutoCompleteTextView etIntercom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbAction;

  @NonNull
  public final RecyclerView rvHours;

  private FragmentShareTempAccessBinding(@NonNull LinearLayout rootView, @NonNull MaterialAutoCompleteTextView etIntercom, @NonNull ImageView ivClose, @NonNull MaterialButton mbAction, @NonNull RecyclerView rvHours) {
    this.rootView = rootView;
    this.etIntercom = etIntercom;
    this.ivClose = ivClose;
    this.mbAction = mbAction;
    this.rvHours = rvHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareTempAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareTempAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root even when a parent
    // is supplied; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_share_temp_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareTempAccessBinding bind(@NonNull View rootView) {
    int id;
    // A break at any check skips the constructor and lands on the error path with id set to the
    // failing lookup; ivClose, for instance, is searched only once etIntercom has been found.
    missingId: {
      id = R.id.etIntercom;
      MaterialAutoCompleteTextView etIntercom = ViewBindings.findChildViewById(rootView, id);
      if (etIntercom == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbAction;
      MaterialButton mbAction = ViewBindings.findChildViewById(rootView, id);
      if (mbAction == null) {
        break missingId;
      }

      id = R.id.rvHours;
      RecyclerView rvHours = ViewBindings.findChildViewById(rootView, id);
      if (rvHours == null) {
        break missingId;
      }

      return new FragmentShareTempAccessBinding((LinearLayout) rootView, etIntercom, ivClose, mbAction, rvHours);
    }
    // Example: with rvHours absent, the first three lookups succeed, id is R.id.rvHours, and the
    // message ends in id/rvHours.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
