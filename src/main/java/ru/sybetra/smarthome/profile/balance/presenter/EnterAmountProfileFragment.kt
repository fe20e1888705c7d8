/*
 * Runs a bottom-sheet dialog where the user enters a top-up amount and an optional email, then
 * requests a payment URL and opens it. Setup attaches listeners, then observers, then starts
 * loading the contract through BalanceViewModel. Each balanceResponse event shows or hides every
 * view by its Status and fills the amount field. Text watchers re-check the amount on each edit. A
 * pay click validates the amount and email before asking the view model for a payment URL, and a
 * successful URL navigates away and closes the dialog. Wherever the amount text does not parse,
 * viewModel.initialBalance is used instead.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import java.util.regex.Pattern
import ru.sybetra.authmodule.Models.balance.ContractSimple
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogProfileEnterAmountBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.ToastTypeEnum
import ru.sybetra.smarthome.helpers.baseFragment.BaseBottomDialogFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.helpers.extension.toastError
import ru.sybetra.smarthome.navigateToPayment
import ru.sybetra.smarthome.profile.balance.helpers.AmountInputFilter
import ru.sybetra.smarthome.profile.balance.presenter.viewModel.BalanceViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class EnterAmountProfileFragment :
    BaseBottomDialogFragment(R.layout.dialog_profile_enter_amount) {
    private val binding by FragmentViewBindingDelegate(DialogProfileEnterAmountBinding::class.java, this)

    /**
     * viewModels() scopes the BalanceViewModel to this fragment, so its loaded contract and
     * payment state last only as long as this dialog.
     */
    private val viewModel by viewModels<BalanceViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners come before loadData so the amount watcher is already attached when the
        // success state calls setText on the amount field.
        initListeners()
        initObservers()
        loadData()
    }

    /**
     * The contract line appears only for SUCCESS with non-null data and stays hidden in every
     * other case.
     */
    private fun configureContractTV(status: Status, balanceResponse: ContractSimple? = null) {
        with(binding.tvContract) {
            when (status) {
                Status.LOADING -> gone()
                Status.SUCCESS -> {
                    if (balanceResponse != null) {
                        show()
                        text = getString(R.string.contract_with_title, balanceResponse.title)
                    } else {
                        gone()
                    }
                }
                Status.ERROR -> gone()
            }
        }
    }

    private fun configureAmountET(status: Status, balanceResponse: ContractSimple? = null) {
        with(binding.etAmount) {
            when (status) {
                Status.LOADING -> gone()
                Status.SUCCESS -> {
                    if (balanceResponse != null) {
                        show()
                        // The input filter receives the limits of 5 digits before the separator
                        // and 2 after it.
                        this.filters = arrayOf(AmountInputFilter(maxLeftLength, maxRightLength))
                        // setText fires the amount watcher from setAmountTextChanged, which
                        // re-runs configureAmountTil and configurePayMB for the new text.
                        setText(viewModel.getAmount(balanceResponse))
                    } else {
                        gone()
                    }
                }
                Status.ERROR -> gone()
            }
        }
    }

    private fun configureEmailET(status: Status) {
        with(binding.etEmail) {
            when (status) {
                Status.LOADING -> gone()
                Status.SUCCESS -> show()
                Status.ERROR -> gone()
            }
        }
    }

    private fun configurePayMB(status: Status) {
        with(binding.mbPay) {
            when (status) {
                Status.LOADING -> gone()
                Status.SUCCESS -> {
                    show()
                    // The button state depends only on the amount range; the email is checked only
                    // when the button is clicked.
                    isEnabled = isAmountCorrect()
                }
                Status.ERROR -> gone()
            }
        }
    }

    private fun configureErrorTV(status: Status) {
        with(binding.tvError) {
            when (status) {
                Status.LOADING, Status.SUCCESS -> gone()
                Status.ERROR -> show()
            }
        }
    }

    private fun configureAmountTil(status: Status) {
        with(binding.tilAmount) {
            when (status) {
                Status.LOADING -> gone()
                Status.SUCCESS -> {
                    show()
                    // The text is parsed first, and initialBalance is used when it is empty or not
                    // a number. For example, "0.5" and "20000" both fall outside 1..15000, while
                    // "" means initialBalance is checked.
                    val valid = (getAmount() ?: viewModel.initialBalance) in rangePay
                    if (valid) {
                        error = null
                    } else {
                        // The untouched initial balance is not flagged as an error
                        if ((getAmount() ?: viewModel.initialBalance) != viewModel.initialBalance)
                            error = getString(R.string.input_sum_range_1_15000)
                    }
                }
                Status.ERROR -> gone()
            }
        }
    }

    private fun initListeners() {
        setPayClick()
        setCloseClick()
        setAmountTextChanged()
        setEmailTextChanged()
    }

    private fun setCloseClick() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun setEmailTextChanged() {
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Re-enables or disables the pay button after an email edit, using the same
                // amount-only rule.
                configurePayMB(Status.SUCCESS)
            }
        })
    }

    private fun setAmountTextChanged() {
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Each amount edit updates the field's range error first, then the pay button's
                // enabled state.
                configureAmountTil(Status.SUCCESS)
                configurePayMB(Status.SUCCESS)
            }
        })
    }

    private fun setPayClick() {
        binding.mbPay.setOnClickListener {
            // The amount sent for payment uses the same fallback as the validation, so an empty
            // field pays initialBalance.
            val amount = getAmount() ?: viewModel.initialBalance
            val validRange = amount in rangePay
            if (!validRange) {
                toastError(
                    getString(R.string.input_sum_range_1_15000),
                    ToastTypeEnum.ERROR
                )
                return@setOnClickListener
            }
            // A blank email is accepted and skips the format check. A non-blank email must match
            // regexEmail; because the pattern is anchored, find() requires the whole string to
            // match.
            val validEmail = getEmail().isNotBlank() && regexEmail.matcher(getEmail()).find()
            if (getEmail().isNotBlank() && !validEmail) {
                toastError(
                    getString(R.string.error_not_correct_email),
                    ToastTypeEnum.ERROR
                )
                return@setOnClickListener
            }
            val balanceResponse = viewModel.balanceResponse.value
            // A payment URL is requested only when the last balance event is SUCCESS and has data.
            // Otherwise the click does nothing and shows no message.
            if (balanceResponse != null && balanceResponse.status == Status.SUCCESS) {
                balanceResponse.data?.let { data ->
                    viewModel.getPaymentUrl(
                        data.id, data.billingID, amount, getEmail()
                    )
                }
            }
        }
    }

    private fun initObservers() {
        observePaymentUrlResponse()
        observeBalanceResponse()
    }

    private fun observeBalanceResponse() {
        viewModel.balanceResponse.observe(viewLifecycleOwner) { event: Event<ContractSimple> ->
            configureErrorTV(event.status)
            configureAmountTil(event.status)
            configurePayMB(event.status)
            configureAmountET(event.status, event.data)
            configureContractTV(event.status, event.data)
            configureEmailET(event.status)
            when (event.status) {
                Status.LOADING -> {
                    (requireActivity() as MainAppActions).showWait(true)
                }
                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                }
                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    toastError(
                        event.error,
                        ToastTypeEnum.ERROR
                    )
                }
            }
        }
    }

    private fun observePaymentUrlResponse() {
        viewModel.paymentUrlResponse.observe(viewLifecycleOwner) { event: Event<String> ->
            when (event.status) {
                Status.LOADING -> {
                    (requireActivity() as MainAppActions).showWait(true)
                }
                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    // The dialog is dismissed only after navigation starts. On ERROR it stays open
                    // so the user can retry.
                    navigateToPayment(event.data)
                    dismiss()
                }
                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    toastError(
                        event.error,
                        ToastTypeEnum.ERROR
                    )
                }
            }
        }
    }

    private fun loadData() {
        // The result arrives asynchronously through balanceResponse and is handled by
        // observeBalanceResponse.
        viewModel.loadContractBillings()
    }

    private fun isAmountCorrect(): Boolean {
        return (getAmount() ?: viewModel.initialBalance) in rangePay
    }

    private fun getEmail() = binding.etEmail.text.toString()

    /**
     * Returns null for text that is not a valid float, such as "" or "1,5", which sends callers to
     * initialBalance. "12.5" gives 12.5f.
     */
    private fun getAmount() = binding.etAmount.text.toString().toFloatOrNull()

    companion object {
        fun newInstance() = EnterAmountProfileFragment()
        private const val maxLeftLength = 5
        private const val maxRightLength = 2
        // The closed range includes both ends: 1 and 15000 pass, while 0.99 and 15000.01 fail.
        private val rangePay = 1f..15000f
        private val regexEmail: Pattern =
            Pattern.compile(
                "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE
            )
    }
}
