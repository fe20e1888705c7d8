/*
 * Finds the three button views once in bind and wires their clicks to whatever view models the
 * call screens set. Each setter replaces the earlier click listeners, so the model set last is the
 * one that gets the clicks.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

/**
 * Binding for voip_call_buttons, included by both call screens, which hand it their view models:
 * open opens the door, answer answers the call and hangUp ends it.
 */
public class VoipCallButtonsBinding extends ViewDataBinding {
  @NonNull
  public final View answer;

  @NonNull
  public final View hangUp;

  @NonNull
  public final View open;

  private VoipCallButtonsBinding(@NonNull View root) {
    super(root);
    this.answer = root.findViewById(R.id.answer);
    this.hangUp = root.findViewById(R.id.hangUp);
    this.open = root.findViewById(R.id.open);
  }

  public void setControlsViewModel(ControlsViewModel controlsViewModel) {
    // The lambda captures the model passed here, not a field, so clicks go to that exact instance.
    open.setOnClickListener(v -> controlsViewModel.open());
  }

  public void setCallsViewModel(CallsViewModel callsViewModel) {
    answer.setOnClickListener(v -> callsViewModel.answer());
    hangUp.setOnClickListener(v -> callsViewModel.hangUp());
  }

  @NonNull
  public static VoipCallButtonsBinding bind(@NonNull View root) {
    return new VoipCallButtonsBinding(root);
  }
}
