/*
 * Gives typed access to the dialog_thermo_notif_add layout. It holds a device
 * AutoCompleteTextView, two temperature rows each made of a SwitchCompat, a TextInputLayout and
 * its TextInputEditText, and a save MaterialButton. inflate builds a detached tree and bind
 * collects the eight children into final fields, so every reference is non-null once an instance
 * exists. Each editor and its enclosing TextInputLayout are exposed as separate fields.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class DialogThermoNotifAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView devTE;

  @NonNull
  public final TextInputEditText lowTempEd;

  @NonNull
  public final SwitchCompat lowTempSw;

  @NonNull
  public final TextInputLayout lowTempTIL;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextInputEditText topTempEd;

  @NonNull
  public final SwitchCompat topTempSw;

  @NonNull
  public final TextInputLayout topTempTIL;

  private DialogThermoNotifAddBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView devTE, @NonNull TextInputEditText lowTempEd, @NonNull SwitchCompat lowTempSw, @NonNull TextInputLayout lowTempTIL, @NonNull MaterialButton saveBtn, @NonNull TextInputEditText topTempEd, @NonNull SwitchCompat topTempSw, @NonNull TextInputLayout topTempTIL) {
    this.rootView = rootView;
    this.devTE = devTE;
    this.lowTempEd = lowTempEd;
    this.lowTempSw = lowTempSw;
    this.lowTempTIL = lowTempTIL;
    this.saveBtn = saveBtn;
    this.topTempEd = topTempEd;
    this.topTempSw = topTempSw;
    this.topTempTIL = topTempTIL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThermoNotifAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and the returned root is
    // not attached anywhere.
    return bind(inflater.inflate(R.layout.dialog_thermo_notif_add, null, false));
  }

  @NonNull
  public static DialogThermoNotifAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: devTE, lowTempEd, lowTempSw, lowTempTIL, saveBtn, topTempEd,
    // topTempSw, topTempTIL. findChildViewById is generic and its result type comes from the
    // variable. A view found under the id but of a different class therefore fails with
    // ClassCastException at the assignment, not with the missing-view message.
    missingId: {
      id = R.id.devTE;
      AutoCompleteTextView devTE = ViewBindings.findChildViewById(rootView, id);
      if (devTE == null) {
        break missingId;
      }

      id = R.id.lowTempEd;
      TextInputEditText lowTempEd = ViewBindings.findChildViewById(rootView, id);
      if (lowTempEd == null) {
        break missingId;
      }

      id = R.id.lowTempSw;
      SwitchCompat lowTempSw = ViewBindings.findChildViewById(rootView, id);
      if (lowTempSw == null) {
        break missingId;
      }

      id = R.id.lowTempTIL;
      TextInputLayout lowTempTIL = ViewBindings.findChildViewById(rootView, id);
      if (lowTempTIL == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.topTempEd;
      TextInputEditText topTempEd = ViewBindings.findChildViewById(rootView, id);
      if (topTempEd == null) {
        break missingId;
      }

      id = R.id.topTempSw;
      SwitchCompat topTempSw = ViewBindings.findChildViewById(rootView, id);
      if (topTempSw == null) {
        break missingId;
      }

      id = R.id.topTempTIL;
      TextInputLayout topTempTIL = ViewBindings.findChildViewById(rootView, id);
      if (topTempTIL == null) {
        break missingId;
      }

      return new DialogThermoNotifAddBinding((LinearLayout) rootView, devTE, lowTempEd, lowTempSw, lowTempTIL, saveBtn, topTempEd, topTempSw, topTempTIL);
    }
    // The message uses the resource name rather than the numeric id. For example, a missing
    // topTempSw is reported by its name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
