/*
 * Holds the views of the screen for an answered call, looked up once when bind is called with the
 * inflated root. The primary buttons row gets its own VoipCallButtonsBinding, and both view models
 * are stored here and passed on to it by their setters. The three ViewStubProxy fields wrap stubs
 * for the audio routes and for the paused and remotely paused states. Those stubs stay uninflated
 * until something inflates them through the proxy.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

/**
 * Binding for voip_single_call_fragment; its view models go on to the included buttons, of which
 * the answer button is not shown on an answered call.
 */
public class VoipSingleCallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final VoipCallButtonsBinding primaryButtons;

  @NonNull
  public final TextView remoteName;

  @NonNull
  public final ViewStubProxy stubbedAudioRoutes;

  @NonNull
  public final ViewStubProxy stubbedPausedCall;

  @NonNull
  public final ViewStubProxy stubbedRemotelyPausedCall;

  @NonNull
  public final FrameLayout voipContactAvatar;

  private ControlsViewModel controlsViewModel;

  private CallsViewModel callsViewModel;

  private VoipSingleCallFragmentBinding(@NonNull View root) {
    super(root);
    this.primaryButtons = VoipCallButtonsBinding.bind(root.findViewById(R.id.primaryButtons));
    // Done right after the row is bound, before any view model reaches it; nothing in this class
    // makes it visible again.
    this.primaryButtons.answer.setVisibility(View.GONE);
    this.remoteName = root.findViewById(R.id.remoteName);
    // Each proxy is built from the stub found by id, so later code inflates through the proxy
    // rather than the stub itself.
    this.stubbedAudioRoutes = new ViewStubProxy(root.findViewById(R.id.stubbedAudioRoutes));
    this.stubbedPausedCall = new ViewStubProxy(root.findViewById(R.id.stubbedPausedCall));
    this.stubbedRemotelyPausedCall = new ViewStubProxy(root.findViewById(R.id.stubbedRemotelyPausedCall));
    this.voipContactAvatar = root.findViewById(R.id.voipContactAvatar);
  }

  public ControlsViewModel getControlsViewModel() {
    return controlsViewModel;
  }

  public void setControlsViewModel(ControlsViewModel controlsViewModel) {
    this.controlsViewModel = controlsViewModel;
    primaryButtons.setControlsViewModel(controlsViewModel);
  }

  public CallsViewModel getCallsViewModel() {
    return callsViewModel;
  }

  public void setCallsViewModel(CallsViewModel callsViewModel) {
    this.callsViewModel = callsViewModel;
    primaryButtons.setCallsViewModel(callsViewModel);
  }

  @NonNull
  public static VoipSingleCallFragmentBinding bind(@NonNull View root) {
    return new VoipSingleCallFragmentBinding(root);
  }
}
