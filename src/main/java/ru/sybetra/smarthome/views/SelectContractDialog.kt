/*
 * A list dialog of contracts that reports the id of the tapped one.
 */
package ru.sybetra.smarthome.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.sybetra.authmodule.Models.auth.AuthContract
import ru.sybetra.smarthome.R

/**
 * The choice of a contract to sign in to; [onClick] gets the chosen contract's id.
 */
class SelectContractDialog(
    private val onClick: (Int?) -> Unit,
    private val contracts: List<AuthContract>
) : DialogFragment() {

    /**
     * Rows keep the list's order, so which indexes contracts directly. An untitled contract shows
     * its id, and a tap also closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_contract)
            .setItems(contracts.map { it.title ?: it.id.toString() }.toTypedArray()) { _, which ->
                onClick(contracts[which].id)
            }
            .create()
}
