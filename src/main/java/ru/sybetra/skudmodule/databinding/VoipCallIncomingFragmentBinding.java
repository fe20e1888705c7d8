/*
 * Holds the views of the incoming-call screen. They are looked up once, when bind is called with
 * the inflated root. The buttons row gets its own VoipCallButtonsBinding. Each view model given
 * here is stored and then handed on to that row, so the screen and its buttons always work from
 * the same models.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

/**
 * Binding for voip_call_incoming_fragment; its view models go on to the included buttons.
 */
public class VoipCallIncomingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final VoipCallButtonsBinding buttons;

  @NonNull
  public final TextView callerName;

  private ControlsViewModel controlsViewModel;

  private CallsViewModel callsViewModel;

  private VoipCallIncomingFragmentBinding(@NonNull View root) {
    super(root);
    this.avatar = root.findViewById(R.id.avatar);
    // The included row gets its own binding, so its views are reached through buttons rather than
    // looked up here.
    this.buttons = VoipCallButtonsBinding.bind(root.findViewById(R.id.buttons));
    this.callerName = root.findViewById(R.id.callerName);
  }

  public ControlsViewModel getControlsViewModel() {
    return controlsViewModel;
  }

  public void setControlsViewModel(ControlsViewModel controlsViewModel) {
    this.controlsViewModel = controlsViewModel;
    // Forwarded after storing, so buttons sees every new model, null included.
    buttons.setControlsViewModel(controlsViewModel);
  }

  public CallsViewModel getCallsViewModel() {
    return callsViewModel;
  }

  public void setCallsViewModel(CallsViewModel callsViewModel) {
    this.callsViewModel = callsViewModel;
    buttons.setCallsViewModel(callsViewModel);
  }

  @NonNull
  public static VoipCallIncomingFragmentBinding bind(@NonNull View root) {
    return new VoipCallIncomingFragmentBinding(root);
  }
}
