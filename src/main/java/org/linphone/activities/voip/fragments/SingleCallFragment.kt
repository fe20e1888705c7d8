/*
 * Shows a single active call, placing the app-wide player view into the avatar area and wiring the
 * controls and calls view models to the layout. The player is reattached by showPlayer on every
 * resume and whenever the core context's preview flow emits while the view is resumed. The open
 * button is dimmed and disabled while controlsViewModel reports an opening in progress. On destroy
 * the player is stopped unless the call's streams are still running.
 */
package org.linphone.activities.voip.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import kotlinx.coroutines.launch
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.voip.viewmodels.CallsViewModel
import org.linphone.activities.voip.viewmodels.ControlsViewModel
import org.linphone.core.Call
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.skudmodule.Helpers.Utils
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.databinding.VoipSingleCallFragmentBinding

class SingleCallFragment : GenericFragment<VoipSingleCallFragmentBinding>() {
    /**
     * Scoped to the call navigation graph, so other fragments in that graph get the same instance.
     */
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.call_nav_graph)
    private val callsViewModel: CallsViewModel by navGraphViewModels(R.id.call_nav_graph)


    override fun onDestroy() {
        Utils.printInfo("SingleCallFragment: OnDestroy")
        // While streams are running, the player keeps playing after this fragment is destroyed.
        if (SipManager.currentState != Call.State.StreamsRunning){
            Utils.printInfo("SingleCallFragment: stopping the player")
            SipManager.lifecycleCallbacks?.OnStop()
        }
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.voip_single_call_fragment

    override fun onStart() {
        // Set before calling super so the value is already in place when the base onStart runs.
        useMaterialSharedAxisXForwardAnimation = false
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the player each time the fragment comes back to the foreground.
        showPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        controlsViewModel.hideCallStats()

        binding.lifecycleOwner = viewLifecycleOwner
        binding.controlsViewModel = controlsViewModel
        binding.callsViewModel = callsViewModel
        binding.remoteName.text = LinphoneApplication.address
        controlsViewModel.isOpening.observe(viewLifecycleOwner) {
            // true dims the button to half opacity and blocks taps; false restores full opacity
            // and input.
            if(it)  {
                binding.primaryButtons.open.apply {
                    alpha = 0.5F
                    isEnabled = false
                }
            }
            else{
                binding.primaryButtons.open.apply {
                    alpha = 1.0F
                    isEnabled = true
                }
            }
        }
        observePreviewUpdates()

        // Binding the inflated stub and giving it the view lifecycle owner lets its LiveData-bound
        // views update.
        binding.stubbedAudioRoutes.setOnInflateListener { _, inflated ->
            val inflatedBinding: ViewDataBinding? = DataBindingUtil.bind(inflated)
            inflatedBinding?.lifecycleOwner = viewLifecycleOwner
        }
        binding.stubbedPausedCall.setOnInflateListener { _, inflated ->
            val inflatedBinding: ViewDataBinding? = DataBindingUtil.bind(inflated)
            inflatedBinding?.lifecycleOwner = viewLifecycleOwner
        }
        binding.stubbedRemotelyPausedCall.setOnInflateListener { _, inflated ->
            val inflatedBinding: ViewDataBinding? = DataBindingUtil.bind(inflated)
            inflatedBinding?.lifecycleOwner = viewLifecycleOwner
        }
        controlsViewModel.forceSpeakerAudioRoute()
    }

    private fun observePreviewUpdates() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on pause and restarted on each resume, so emissions are
            // handled only while RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                LinphoneApplication.coreContext.isPreviewUpdated.collect {
                    showPlayer()
                }
            }
        }
    }

    // Moves the shared player view from its current parent into the avatar container
    fun showPlayer(){
        val playerView = LinphoneApplication.playerView
        // With no player view there is nothing to attach, and the resume callback is not fired
        // either.
        if (playerView == null){
            Utils.printInfo("SingleCallFragment : LinphoneApplication.playerView is null")
            return
        }

        (playerView.parent as? ViewGroup)?.removeAllViews()
        binding.voipContactAvatar.let{
            // Clearing first leaves the player as the container's only child.
            it.removeAllViews()
            it.addView(playerView)
        }

        // Called only after the player is attached to its new container.
        SipManager.lifecycleCallbacks?.OnResume()
    }
}
