/*
 * Bridges HomeManager's event callback to the fragment: each OnNewEvent call goes straight to
 * handleNewEvent with every argument unchanged, including the nullable ones.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import ru.sybetra.smarthomemodule.HomeManager

class FavouriteFragmentEventListener(
    private val fragment: FavouriteFragment
) : HomeManager.SmartHomeEventListener {

    override fun OnNewEvent(
        accountId: String?,
        firebasePostfix: Int,
        notificationId: Int,
        title: String?,
        body: String?
    ) = fragment.run {
        handleNewEvent(accountId, firebasePostfix, notificationId, title, body)
    }
}
