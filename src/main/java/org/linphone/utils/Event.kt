/*
 * Wraps a value so that consume runs its handler at most once, however many observers see it.
 */
package org.linphone.utils

/**
 * A one-time event for LiveData: only its first consumer handles it.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    fun consume(handle: (T) -> Unit) {
        if (handled) return
        handled = true
        handle(content)
    }
}
