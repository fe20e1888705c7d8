/*
 * Holds the views of a Wi-Fi settings form: text inputs teSSID and tePass, the TextInputLayout
 * namTil, and a next button. Only bind is provided; it resolves the four views from a root the
 * caller has already inflated.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class FragmentConnectToWifiSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain Button, so any Button subclass in the layout passes the lookup.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputLayout namTil;

  @NonNull
  public final TextInputEditText tePass;

  @NonNull
  public final TextInputEditText teSSID;

  private FragmentConnectToWifiSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext, @NonNull TextInputLayout namTil, @NonNull TextInputEditText tePass, @NonNull TextInputEditText teSSID) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.namTil = namTil;
    this.tePass = tePass;
    this.teSSID = teSSID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectToWifiSettingsBinding bind(@NonNull View rootView) {
    // Each assignment to id comes before its lookup, so the error path always names the view that
    // failed. For example, it names R.id.tePass if the button and namTil were found but the
    // password field was not.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.namTil;
      TextInputLayout namTil = ViewBindings.findChildViewById(rootView, id);
      if (namTil == null) {
        break missingId;
      }

      id = R.id.tePass;
      TextInputEditText tePass = ViewBindings.findChildViewById(rootView, id);
      if (tePass == null) {
        break missingId;
      }

      id = R.id.teSSID;
      TextInputEditText teSSID = ViewBindings.findChildViewById(rootView, id);
      if (teSSID == null) {
        break missingId;
      }

      return new FragmentConnectToWifiSettingsBinding((LinearLayout) rootView, btnNext, namTil, tePass, teSSID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so the NonNull annotations hold for
    // every instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
