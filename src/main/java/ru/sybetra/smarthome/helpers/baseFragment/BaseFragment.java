/*
 * Base for the main activity's screens: typed access to the host, a wait indicator, and a padding
 * hook run each time a view is created. Subclasses override setRuntimePadding and setTransitions;
 * the base versions do nothing.
 */
package ru.sybetra.smarthome.helpers.baseFragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.sybetra.smarthome.helpers.MainAppActions;
import ru.sybetra.smarthome.main.MainActivity;

/**
 * A screen of the main activity. setRuntimePadding runs once the view exists, to pad it by the
 * system bars.
 */
public class BaseFragment extends Fragment {
    /** Set by screens whose one-time setup has run. */
    protected boolean fragmentCreated = false;

    public BaseFragment() {
        super();
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /** screenName: the name the screen goes by, such as "telemetry". */
    public BaseFragment(@LayoutRes int contentLayoutId, String screenName) {
        super(contentLayoutId);
    }

    /** The hosting MainActivity, or null when the fragment is not attached to one. */
    public MainActivity getMainActivity() {
        // Null before attach, after detach, or under any other activity.
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    /**
     * Runs on every onViewCreated, so after each view recreation too, not once per fragment.
     */
    public void setRuntimePadding() {
    }

    /** Screens that animate their entry and exit set the transitions here; the base sets none. */
    public void setTransitions(int enterTransitionRes, int exitTransitionRes) {
    }

    /** Shows or hides the host activity's wait indicator. */
    public void showWait(boolean show) {
        // Does nothing when the host doesn't implement MainAppActions.
        if (getActivity() instanceof MainAppActions) ((MainAppActions) getActivity()).showWait(show);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After super, so the view already belongs to this fragment.
        setRuntimePadding();
    }
}
