/*
 * Shows the incoming-call screen. It binds two view models shared across the call navigation graph
 * and moves the app-wide player view into the avatar container. It leaves for the active-call
 * screen when a call connects or ends. The player is reattached on every resume and on each
 * preview update that arrives while resumed. On destroy it is stopped unless the call is already
 * streaming.
 */
package org.linphone.activities.voip.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import kotlinx.coroutines.launch
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.navigateToActiveCall
import org.linphone.activities.voip.viewmodels.CallsViewModel
import org.linphone.activities.voip.viewmodels.ControlsViewModel
import org.linphone.core.Call
import ru.sybetra.skudmodule.Helpers.Utils
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.databinding.VoipCallIncomingFragmentBinding

class IncomingCallFragment : GenericFragment<VoipCallIncomingFragmentBinding>() {
    /**
     * Both view models are scoped to call_nav_graph, so other fragments in that graph get the same
     * instances and they outlive this fragment while the graph stays on the back stack.
     */
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.call_nav_graph)
    private val callsViewModel: CallsViewModel by navGraphViewModels(R.id.call_nav_graph)

    override fun getLayoutId(): Int = R.layout.voip_call_incoming_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.printInfo("IncomingCallFragment : onCreate")
    }

    override fun onStart() {
        super.onStart()
        Utils.printInfo("IncomingCallFragment : onStart")
    }

    override fun onResume() {
        super.onResume()
        showPlayer()
        Utils.printInfo("IncomingCallFragment : onResume")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Utils.printInfo("IncomingCallFragment : onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        Utils.printInfo("IncomingCallFragment: OnDestroy")
        // OnStop is skipped when the call has reached StreamsRunning at destroy time, so the
        // player keeps running in that case.
        if (SipManager.currentState != Call.State.StreamsRunning){
            Utils.printInfo("IncomingCallFragment: stopping the player")
            SipManager.lifecycleCallbacks?.OnStop()
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        Utils.printInfo("IncomingCallFragment : onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.printInfo("IncomingCallFragment : onViewCreated")
        // Tying bindings to the view lifecycle lets layout LiveData expressions refresh and stops
        // them when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.controlsViewModel = controlsViewModel
        binding.callsViewModel = callsViewModel

        callsViewModel.callConnectedEvent.observe(viewLifecycleOwner) {
            it.consume {
                Utils.printInfo("IncomingCallFragment : CallConnectedEvent Observed")
                navigateToActiveCall()
            }
        }

        // A connected event and an ended event both lead to the same navigateToActiveCall call.
        callsViewModel.callEndedEvent.observe(viewLifecycleOwner) {
            it.consume {
                Utils.printInfo("IncomingCallFragment : CallEndedEvent Observed")
                navigateToActiveCall()
            }
        }

        // While isOpening is true, the open button is dimmed to half opacity and disabled, so it
        // cannot be tapped again until the flag turns false.
        controlsViewModel.isOpening.observe(viewLifecycleOwner) {
            binding.buttons.open.apply {
                if (it) {
                    alpha = 0.5f
                    isEnabled = false
                } else {
                    alpha = 1f
                    isEnabled = true
                }
            }
        }

        // The caller name is read once when the view is created and is not refreshed afterwards.
        binding.callerName.text = LinphoneApplication.address
        observePreviewUpdates()
    }

    // Re-attaches the player whenever the preview is updated while the view is resumed
    private fun observePreviewUpdates() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                LinphoneApplication.coreContext.isPreviewUpdated.collect {
                    showPlayer()
                }
            }
        }
    }

    /**
     * A view can have only one parent, so the player is detached first. Note that removeAllViews
     * empties its old parent entirely. Because onResume and the preview flow can both call this, a
     * second call just detaches the player from avatar and adds it back.
     */
    fun showPlayer() {
        val playerView = LinphoneApplication.playerView
        if (playerView == null) Utils.printInfo("IncomingCallFragment : LinphoneApplication.playerView is null")
        else {
            (playerView.parent as? ViewGroup)?.removeAllViews()
            binding.avatar.apply {
                removeAllViews()
                addView(playerView)
            }
            SipManager.lifecycleCallbacks?.OnResume()
        }
    }
}
