/*
 * Binds the fragment_sms_auth layout, a LinearLayout holding a MaterialButton, a PinCodeView, a
 * Toolbar and three TextViews, to final typed fields. Callers either inflate through one of the
 * two inflate overloads or hand an existing view to bind, and both paths end in bind. bind fetches
 * the six children by id in declaration order. The first lookup that returns null stops the
 * sequence and bind throws a NullPointerException naming that id, so a binding object exists only
 * when all six views were found.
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
import ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView;

public final class FragmentSmsAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton nextBtn;

  /**
   * Typed as the app's own PinCodeView. If the layout holds a different class under this id, the
   * assignment in bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PinCodeView pinCodeView;

  @NonNull
  public final TextView resendCodeTv;

  @NonNull
  public final TextView smsSentTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView wrongCodeMessage;

  private FragmentSmsAuthBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton nextBtn, @NonNull PinCodeView pinCodeView, @NonNull TextView resendCodeTv, @NonNull TextView smsSentTv, @NonNull Toolbar toolbar, @NonNull TextView wrongCodeMessage) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.pinCodeView = pinCodeView;
    this.resendCodeTv = resendCodeTv;
    this.smsSentTv = smsSentTv;
    this.toolbar = toolbar;
    this.wrongCodeMessage = wrongCodeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sms_auth, parent, false);
    if (attachToParent) {
      // parent is dereferenced only when attachToParent is true. A null parent is therefore valid
      // only together with false, which is what the one-argument overload passes.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pinCodeView;
      PinCodeView pinCodeView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeView == null) {
        break missingId;
      }

      id = R.id.resendCodeTv;
      TextView resendCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeTv == null) {
        break missingId;
      }

      id = R.id.smsSentTv;
      TextView smsSentTv = ViewBindings.findChildViewById(rootView, id);
      if (smsSentTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrongCodeMessage;
      TextView wrongCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (wrongCodeMessage == null) {
        break missingId;
      }

      return new FragmentSmsAuthBinding((LinearLayout) rootView, nextBtn, pinCodeView, resendCodeTv, smsSentTv, toolbar, wrongCodeMessage);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // resendCodeTv is absent, id is R.id.resendCodeTv and the message names that resource, while
    // smsSentTv, toolbar and wrongCodeMessage are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
