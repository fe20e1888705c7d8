/*
 * Wraps a Kotlin lambda as a lifecycle Observer, invoking it with each changed value as its
 * receiver.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class IntercomListObserverAdapter(private val function: Any?.() -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality follows the wrapped function, so two adapters built around the same lambda count as
     * equal and hash alike.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    override fun hashCode(): Int = functionDelegate.hashCode()
}
