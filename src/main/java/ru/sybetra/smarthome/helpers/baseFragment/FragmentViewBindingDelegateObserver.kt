/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped function, so
 * two wrappers around the same lambda count as one observer.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/** Observer-обёртка над функцией для [FragmentViewBindingDelegate], сравниваемая по этой функции */
internal class FragmentViewBindingDelegateObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate is equal when its delegate equals
        // this one.
        if ((other !is Observer<*>) || (other !is FunctionAdapter)) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
