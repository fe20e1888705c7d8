/*
 * Binds the fragment_splash_phone layout, a LinearLayout with a MaterialButton, a TextView and an
 * appcompat Toolbar, to typed final fields. Both inflation paths converge on bind. bind looks up
 * callBtn, callText and toolbar in that order and builds the binding only if all three are found.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentSplashPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton callBtn;

  @NonNull
  public final TextView callText;

  /**
   * This is the androidx.appcompat Toolbar, not a Material toolbar. The view under R.id.toolbar
   * must be that class or a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentSplashPhoneBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton callBtn, @NonNull TextView callText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.callText = callText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.callBtn;
      MaterialButton callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.callText;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSplashPhoneBinding((LinearLayout) rootView, callBtn, callText, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a layout lacking callText reports the name of R.id.callText, and toolbar is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
