/*
 * Backs the balance screens. loadContractBillings fetches the contracts, picks the current one and
 * then fetches its balance, nesting the second request in the first one's success. The chosen
 * contract id lives in UserManager, not here. getAmount must run before initialBalance is read.
 * getPaymentUrl publishes the url field of the server's answer.
 */
package ru.sybetra.smarthome.profile.balance.presenter.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import java.util.Locale
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.authmodule.Models.balance.ContractSimple
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

/**
 * The active account's billing contracts, the balance and services of the current one, and its
 * payment link.
 */
class BalanceViewModel : ViewModel() {
    private val manager = UserManager.get()!!

    val user: UserModel = manager.activeUser

    val balanceResponse = MutableLiveData<Event<ContractSimple>>()
    val contractBillingsResponse = MutableLiveData<List<ContractBilling>>()
    val paymentUrlResponse = MutableLiveData<Event<String>>()

    /**
     * The contract whose balance shows, -1 before one is chosen. Kept by UserManager, so that a
     * pick in the contract list reaches the balance screens, which have view models of their own.
     */
    var currentContract: Int
        get() = manager.currentBillingContract
        /**
         * The JVM name avoids a clash with setCurrentContract(Int) below, which would otherwise
         * have this setter's signature.
         */
        @JvmName("putCurrentContract")
        set(value) = manager.setCurrentBillingContract(value)

    /** The amount offered to pay, set by getAmount. */
    var initialBalance = 0f
        private set

    fun setCurrentContract(id: Int) {
        currentContract = id
    }

    /** Loads the contracts, then the current one's balance (the first contract's if none is current). */
    fun loadContractBillings() {
        // Only the balance reports loading; the contract list arrives without a state, and a
        // failure of either request lands in balanceResponse.
        balanceResponse.value = Event.loading()
        manager.getContractBillings(object : Callback.DataResult<List<ContractBilling>> {
            override fun OnSuccess(data: List<ContractBilling>) {
                contractBillingsResponse.value = data
                // A stored id missing from the list falls back to the first contract. For example,
                // a stored 7 with contracts 3 and 5 picks 3.
                val contract = data.firstOrNull { it.id == currentContract } ?: data.firstOrNull()
                if (contract == null) {
                    // No contracts at all: success carrying null data, which observers must
                    // handle.
                    balanceResponse.value = Event.success(null)
                    return
                }
                // Stored before the balance request, so the other balance screens read the
                // contract whose balance is loading.
                currentContract = contract.id
                manager.getContractBalance(contract.id, object : Callback.DataResult<ContractSimple> {
                    override fun OnSuccess(data: ContractSimple) {
                        balanceResponse.value = Event.success(data)
                    }

                    override fun OnFail(code: Int, cause: String?) {
                        balanceResponse.value = Event.error(cause)
                    }
                })
            }

            override fun OnFail(code: Int, cause: String?) {
                balanceResponse.value = Event.error(cause)
            }
        })
    }

    /** The contracts grouped by their type, each group led by the type's title. */
    fun getContractTypes(items: List<ContractBilling>): List<Any> =
        items.groupBy { it.type.orEmpty() }.flatMap { (type, contracts) -> listOf(type) + contracts }

    /** The recommended payment, as the amount field shows it; it becomes the initial balance. */
    fun getAmount(contract: ContractSimple): String {
        // A missing balance or recommended amount gives 0.
        initialBalance = contract.balance?.recommended ?: 0f
        // Locale.US keeps the point as decimal separator, as AmountInputFilter's pattern needs;
        // 12.5 shows as "12.50".
        return String.format(Locale.US, "%.2f", initialBalance)
    }

    fun getPaymentUrl(id: Int, billingID: String?, amount: Float, email: String) {
        paymentUrlResponse.value = Event.loading()
        manager.getPaymentUrl(id, billingID, amount, email, object : Callback.DataResult<JsonObject> {
            override fun OnSuccess(data: JsonObject) {
                // Reads the answer's url field as a string.
                paymentUrlResponse.value = Event.success(data["url"].asString)
            }

            override fun OnFail(code: Int, cause: String?) {
                paymentUrlResponse.value = Event.error(cause)
            }
        })
    }
}
