/*
 * Returns the generated binding for one of the two call-screen layouts by binding a view that is
 * already inflated.
 */
package androidx.databinding;

import android.view.View;

import ru.sybetra.skudmodule.R;
import ru.sybetra.skudmodule.databinding.VoipCallIncomingFragmentBinding;
import ru.sybetra.skudmodule.databinding.VoipSingleCallFragmentBinding;

/**
 * What the data-binding build generates for the app: the binding of each data-binding layout.
 */
class DataBinderMapperImpl {
    static ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.voip_call_incoming_fragment) return VoipCallIncomingFragmentBinding.bind(view);
        if (layoutId == R.layout.voip_single_call_fragment) return VoipSingleCallFragmentBinding.bind(view);
        // Any other layout id gets null, since no binding class exists for it here.
        return null;
    }
}
