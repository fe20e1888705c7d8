/*
 * Gives fragments a lazily made view binding tied to the current view. On the fragment's create it
 * starts watching view owners and clears the cached binding when each view is destroyed, so a read
 * after a new view binds that view afresh.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The view binding of a fragment's current view: bound on first use through the binding class's
 * static bind(View), and dropped when the view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadWriteProperty<Fragment, T> {
    private var binding: T? = null

    /**
     * Registered at construction, so the delegate must exist before the fragment reaches onCreate,
     * as in a property initializer.
     */
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observed with the fragment as owner; a view owner may be null, hence the safe
                // calls.
                fragment.viewLifecycleOwnerLiveData.observe(fragment, FragmentViewBindingDelegateObserver { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                })
            }
        })
    }

    /**
     * bind is static, so it is invoked with a null receiver; requireView throws when there is no
     * view, so read only while one exists.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: (bindingClass.getMethod("bind", View::class.java).invoke(null, thisRef.requireView()) as T)
            .also { binding = it }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        binding = value
    }
}
