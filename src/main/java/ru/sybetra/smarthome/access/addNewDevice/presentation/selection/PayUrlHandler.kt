package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import ru.dalmevia.camagentmodule.models.Billing
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.views.BottomSheetLayout

class PayUrlHandler(val fragment: SelectTariffAndPaymentFragment) : (Event<Billing>) -> Unit {

    /**
     * Only SUCCESS and ERROR are handled; any other status is ignored.
     */
    override fun invoke(payUrlEvent: Event<Billing>) {
        if(payUrlEvent.status == Status.SUCCESS) {
            // A success with no url goes to showEnough instead of the payment screen.
            if (payUrlEvent.data?.url == null) {
                SelectTariffAndPaymentFragment.showEnough(fragment)
            } else {
                SelectTariffAndPaymentFragment.showPayment(fragment, payUrlEvent.data!!.url!!)
            }
        }
        if (payUrlEvent.status == Status.ERROR) {
            // Pops the screen first, then shows the error text in a dialog that dismisses on OK; the
            // dialog goes to the screen's host, as the screen's own children go with it.
            fragment.popUp()
            BottomSheetLayout.createTextDialog(
                fragment.requireContext(),
                fragment.getString(R.string.error),
                payUrlEvent.error,
                { it.dismiss()},
                fragment.getString(R.string.ok),
                null,
                null
            ).show(fragment.parentFragmentManager, null)
        }
    }
}
