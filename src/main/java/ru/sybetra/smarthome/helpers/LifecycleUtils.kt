package ru.sybetra.smarthome.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/** UtilsKt's launchAtState for callers that import it from the package. */
fun LifecycleOwner.launchAtState(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) = with(UtilsKt) { launchAtState(state, block) }
