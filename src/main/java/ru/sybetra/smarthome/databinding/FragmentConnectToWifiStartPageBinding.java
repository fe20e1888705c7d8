/*
 * Exposes the two Buttons of a Wi-Fi start page, btnAuto and btnManual, under a LinearLayout root.
 * Callers inflate the layout themselves and pass its root to bind.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentConnectToWifiStartPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuto;

  @NonNull
  public final Button btnManual;

  private FragmentConnectToWifiStartPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuto, @NonNull Button btnManual) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnManual = btnManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectToWifiStartPageBinding bind(@NonNull View rootView) {
    int id;
    // btnAuto is checked first, so when both buttons are missing the message names only
    // R.id.btnAuto. Success needs both buttons, plus a LinearLayout root for the cast below.
    missingId: {
      id = R.id.btnAuto;
      Button btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnManual;
      Button btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      return new FragmentConnectToWifiStartPageBinding((LinearLayout) rootView, btnAuto, btnManual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
