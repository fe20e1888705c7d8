/*
 * A subclass names its data-binding layout, and onCreateView inflates that layout into binding.
 * The extension below moves from the incoming-call screen to the active-call one through the
 * navigation graph.
 */
package org.linphone.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.sybetra.skudmodule.R

/**
 * A call screen whose view is the data-binding layout [getLayoutId], bound in [binding].
 */
abstract class GenericFragment<T : ViewDataBinding> : Fragment() {
    lateinit var binding: T
        private set

    /** Whether moving on from this screen slides it aside; the call screens here have no such transition. */
    var useMaterialSharedAxisXForwardAnimation = true

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }
}

/** From the incoming call screen to the active call's, which takes its place. */
fun Fragment.navigateToActiveCall() {
    // Throws unless a NavController hosts this fragment, as CallActivity's navigation host does.
    findNavController().navigate(R.id.action_incomingCallFragment_to_singleCallFragment)
}
