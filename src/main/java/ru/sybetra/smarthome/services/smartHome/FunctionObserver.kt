/*
 * Adapts a plain lambda into a LiveData Observer that forwards every onChanged value to it.
 * Equality and hashing use the wrapped function, so separate wrappers around equal delegates count
 * as the same observer.
 */
package ru.sybetra.smarthome.services.smartHome

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver( private val function: (t: Any?) -> Unit): Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other Observer that is also a FunctionAdapter is compared by its delegate, not only
        // instances of this class.
        if (other == null || other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
