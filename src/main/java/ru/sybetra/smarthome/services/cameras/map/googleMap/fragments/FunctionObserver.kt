package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer, comparing by the wrapped function
private class FunctionObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) = function(t)
    /**
     * Equal when both wrap the same function, so an observer built from that function matches the
     * registered one.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
}
