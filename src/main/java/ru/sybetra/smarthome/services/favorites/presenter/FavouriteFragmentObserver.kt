package ru.sybetra.smarthome.services.favorites.presenter

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to a LiveData [Observer]; equality and hash follow the wrapped function.
 */
internal class FavouriteFragmentObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    /**
     * Exposes the wrapped function so equality can be compared with other adapters.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Two observers match when they wrap the same function, so a new wrapper can find an existing
     * registration.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }

    /**
     * Must follow equals, which compares only the function.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
