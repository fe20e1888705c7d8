/*
 * Shows the balance, services, login and address for one contract and lets the user pay or switch
 * contract. onViewCreated reads an optional contract id from the arguments and passes it to the
 * view model. It then wires the click listeners, starts observing balanceResponse and calls
 * loadContractBillings. Each response drives every screen section by its status: LOADING shows
 * shimmer and placeholders, SUCCESS fills text and the services list, and ERROR hides the content
 * and shows the info board. The switch button reads the view model's cached contract list when a
 * balance succeeds.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.sybetra.authmodule.Models.balance.ContractSimple
import ru.sybetra.authmodule.Models.balance.ServiceBilling
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentContractBalanceBinding
import ru.sybetra.smarthome.helpers.ToastTypeEnum
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.smarthome.helpers.extension.setBackgroundTint
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.helpers.extension.toastError
import ru.sybetra.smarthome.popupTo
import ru.sybetra.smarthome.profile.balance.adapters.ServiceAdapter
import ru.sybetra.smarthome.profile.balance.presenter.viewModel.BalanceViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Фрагмент для отображения информации, связанной с выбранным договором.
 * Позволяет пользователю увидеть детали договора, баланс, услуги и другую информацию.
 */
class ContractBalanceAndServicesFragment :
    BaseFragment(R.layout.fragment_contract_balance) {

    private val binding by FragmentViewBindingDelegate(FragmentContractBalanceBinding::class.java, this)

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but is not shared with other fragments.
     */
    private val viewModel by viewModels<BalanceViewModel>()

    private fun configureLogin(title: String) {
        binding.tvLogin.text = title
    }

    private fun configureAddress(address: String) {
        binding.tvAddress.text = address
    }

    /**
     * The info board appears only on ERROR, using the same error string for both title and body;
     * it stays hidden while loading and on success.
     */
    private fun configureInfoBoardView(status: Status) {
        binding.infoBoardView.apply {
            when (status) {
                Status.LOADING -> {
                    MapUtils.gone(this)
                }

                Status.SUCCESS -> {
                    MapUtils.gone(this)
                }

                Status.ERROR -> {
                    setContent(
                        getString(R.string.error), getString(R.string.error), R.drawable.ic_mobile
                    )
                    show()
                }
            }
        }
    }

    /**
     * The address block stays visible during LOADING, so placeholders show there, and is hidden on
     * ERROR, leaving only the info board.
     */
    private fun configureAddressCl(status: Status) {
        binding.clAddress.apply {
            when (status) {
                Status.LOADING -> {
                    show()
                }

                Status.SUCCESS -> {
                    show()
                }

                Status.ERROR -> {
                    MapUtils.gone(this)
                }
            }
        }
    }

    private fun configureBalanceLayout(status: Status) {
        binding.layoutBalance.root.apply {
            when (status) {
                Status.LOADING -> {
                    show()
                }

                Status.SUCCESS -> {
                    show()
                }

                Status.ERROR -> {
                    MapUtils.gone(this)
                }
            }
        }
    }

    /**
     * The list is hidden while loading and on error; on SUCCESS null items become an empty list,
     * so the adapter is cleared rather than left with old services.
     */
    private fun configureServicesRV(status: Status, items: List<ServiceBilling>? = null) {
        binding.rvServices.apply {

            when (status) {
                Status.LOADING -> {
                    MapUtils.gone(this)
                }

                Status.SUCCESS -> {
                    show()
                    initServiceAdapter(items ?: emptyList())
                }

                Status.ERROR -> {
                    MapUtils.gone(this)
                }
            }
        }
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns -1 when the key is absent, and arguments itself may be null;
        // setCurrentContract is called only for a positive id, so 0, -1 or no argument skip it.
        val contractId = arguments?.getInt("contract", -1)
        if (contractId != null && contractId > 0) {
            viewModel.setCurrentContract(contractId)
        }
        initListeners()
        initObservers()
        loadData()
    }

    private fun initListeners() {
        setCloseClick()
        setChangeContractClick()
        setPayClick()
    }

    private fun setCloseClick() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setChangeContractClick() {
        binding.mbChange.setOnClickListener {
            findNavController().navigate(
                R.id.action_contractBalanceFragment_to_contractsListFragment, null, popupTo()
            )
        }
    }

    /**
     * The dialog is attached to childFragmentManager, using its class name as the tag.
     */
    private fun setPayClick() {
        binding.layoutBalance.mbPay.setOnClickListener {
            val dialogFragment = EnterAmountProfileFragment.newInstance()
            dialogFragment.show(childFragmentManager, EnterAmountProfileFragment::class.java.name)
        }
    }


    private fun initObservers() {
        observeBalanceResponse()
    }

    private fun observeBalanceResponse() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // callback never touches a binding that no longer exists.
        viewModel.balanceResponse.observe(viewLifecycleOwner) { response ->

            configureLayoutBalance(response.status, response.data)
            configureAddressCl(response.status)
            configureBalanceLayout(response.status)
            configureInfoBoardView(response.status)
            configureServicesRV(response.status, response.data?.services)

            when (response.status) {
                Status.LOADING -> {

                    // Repeats the LOADING setup without data; the LOADING branch ignores the
                    // contract, so the result is the same.
                    configureLayoutBalance(response.status)

                    configureLogin("-")
                    configureAddress("-")
                }

                Status.SUCCESS -> {

                    response.data?.let { data ->
                        configureLogin(data.title)
                        configureAddress(data.address.shortString)
                    }

                    // The contract list is read once, at the moment the balance succeeds, not
                    // observed. With 2 contracts the button is VISIBLE; with 1, none or a null
                    // value it is GONE.
                    val contractData = viewModel.contractBillingsResponse.value ?: emptyList()
                    binding.mbChange.visibility =
                        if (contractData.size > 1) View.VISIBLE else View.GONE
                }

                Status.ERROR -> {
                    toastError(response.error, ToastTypeEnum.ERROR)
                }
            }
        }
    }

    /**
     * LOADING shimmers, disables payment and shows placeholders; ERROR stops the shimmer and
     * re-enables payment but keeps whatever text was last shown.
     */
    private fun configureLayoutBalance(status: Status, contract: ContractSimple? = null) {
        binding.layoutBalance.apply {
            when (status) {
                Status.LOADING -> {
                    root.showShimmer(true)
                    mbPay.isEnabled = false
                    tvBalance.text = "--.--"
                    tvBalanceToPay.text = "--.--"
                }

                Status.SUCCESS -> {
                    root.hideShimmer()
                    mbPay.isEnabled = true
                    // If the contract or its balance is null, the placeholders and current colours
                    // stay as they are, even though payment is enabled.
                    contract?.balance?.let {

                        tvBalance.text = getStringFloatFormat(it.saldoOutput)
                        tvBalanceToPay.text = getStringFloatFormat(it.recommended)

                        // A strict comparison decides the warning. For example, saldo 100.00 with
                        // recommended 350.00 gives the not-enough message in destructive colours;
                        // 350.00 against 350.00 falls to the else branch.
                        when {
                            it.saldoOutput < it.recommended -> {
                                //no money
                                tvNoMoney.text = getString(R.string.pay_no_enougt_mon)
                                tvNoMoney.setTextColor(getColor(R.color.textDestructive))
                                tvBalance.setTextColor(getColor(R.color.textDestructive))
                                cardLinearLayout.setBackgroundTint(
                                    requireContext(), R.color.backgroundDestructive
                                )
                                // Alpha is set after the tint; 25 out of 255 leaves only a faint
                                // destructive tint behind the card.
                                cardLinearLayout.background.alpha = BACKGROUND_NO_MONEY_ALPHA
                            }

                            else -> {
                                tvNoMoney.text = getString(R.string.pay_enough_mon)
                                tvNoMoney.setTextColor(getColor(R.color.textPrimary))
                                tvBalance.setTextColor(getColor(R.color.textPrimary))
                                cardLinearLayout.setBackgroundTint(
                                    requireContext(), R.color.backgroundFill
                                )
                                cardLinearLayout.background.alpha = BACKGROUND_ENOUGH_MONEY_ALPHA
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    root.hideShimmer()
                    mbPay.isEnabled = true
                }
            }
        }
    }

    private fun initServiceAdapter(items: List<ServiceBilling>) {

        binding.rvServices.apply {

            // The adapter is created once and reused. Later calls only replace its items, and the
            // cast holds because only a ServiceAdapter is assigned here.
            if (adapter == null) {
                adapter = ServiceAdapter()
            }

            with(adapter as ServiceAdapter) {
                setServices(items)
            }
        }

    }

    private fun loadData() {
        viewModel.loadContractBillings()
    }

    /**
     * String.format uses the default locale, so 1234.5f gives "1234,50 ₽" under a Russian locale
     * and "1234.50 ₽" under an English one.
     */
    private fun getStringFloatFormat(number: Float) =
        String.format("%.2f", number) + " ₽"

    companion object {
        /**
         * Drawable alpha ranges from 0 to 255, so 255 draws the enough-money background fully
         * opaque.
         */
        const val BACKGROUND_ENOUGH_MONEY_ALPHA = 255
        const val BACKGROUND_NO_MONEY_ALPHA = 25
    }
}
