/*
 * Binds the access-request screen: a status image, an action button and two text views under a
 * LinearLayout root. The inflate overloads build the layout and delegate to bind, which locates
 * the four children by id in a fixed order and only then constructs the object. A returned binding
 * therefore always has every field non-null, and the first absent view aborts with an exception
 * naming it.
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

public final class FragmentGainAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCatStatus;

  @NonNull
  public final MaterialButton mbAction;

  @NonNull
  public final TextView tvAccessGainResult;

  @NonNull
  public final TextView tvStatus;

  private FragmentGainAccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCatStatus, @NonNull MaterialButton mbAction, @NonNull TextView tvAccessGainResult, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivCatStatus = ivCatStatus;
    this.mbAction = mbAction;
    this.tvAccessGainResult = tvAccessGainResult;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGainAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching; the root keeps whatever layout params
    // inflation gives it without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGainAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately means bind always receives
    // the layout's own root, not the parent. This path needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_gain_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGainAccessBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each null check jump straight past the return to the throw. id is overwritten
    // before each lookup, so it reflects the last attempt.
    missingId: {
      id = R.id.ivCatStatus;
      ImageView ivCatStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCatStatus == null) {
        break missingId;
      }

      id = R.id.mbAction;
      MaterialButton mbAction = ViewBindings.findChildViewById(rootView, id);
      if (mbAction == null) {
        break missingId;
      }

      id = R.id.tvAccessGainResult;
      TextView tvAccessGainResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessGainResult == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentGainAccessBinding((LinearLayout) rootView, ivCatStatus, mbAction, tvAccessGainResult, tvStatus);
    }
    // Example: if mbAction and tvStatus are both absent, the lookup stops at mbAction, so only
    // R.id.mbAction's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
