/*
 * Shows the user's billing contracts and lets them pick one. On view creation it wires the toolbar
 * back button, subscribes to the view model's balance response, then asks the view model to load
 * contract billings. Each status toggles the progress bar, info board and list. On success the
 * rows come from a separate contractBillingsResponse value, so that value has to be filled before
 * SUCCESS is posted, or the empty board shows instead. Tapping a row writes the contract ID into
 * the view model and pops back.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentContractsListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.profile.balance.adapters.ContractAdapter
import ru.sybetra.smarthome.profile.balance.presenter.viewModel.BalanceViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class ContractListFragment : BaseFragment(R.layout.fragment_contracts_list) {

    private val binding: FragmentContractsListBinding by FragmentViewBindingDelegate(FragmentContractsListBinding::class.java, this)
    private val viewModel: BalanceViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
        initObservers()

        loadData()
    }

    override fun setRuntimePadding() {
        binding.toolbar.apply {
            this@ContractListFragment.setSystemBarPaddings(this)
        }
        binding.rvContracts.apply {
            // With clipping off, rows scroll into the bottom padding added next instead of being
            // cut off at its edge.
            clipToPadding = false
            this@ContractListFragment.setSystemBarPaddings(this, Inset.Bottom(8))
        }
    }

    private fun initListeners() {
        setCloseClick()
    }

    private fun setCloseClick() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initObservers() {
        observeContractBillingsResponse()
    }

    private fun observeContractBillingsResponse() {
        // Tying the observer to the view lifecycle stops callbacks after the view is destroyed,
        // when the binding is no longer usable.
        viewModel.balanceResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    binding.progressBar.show()
                    binding.infoBoardView.gone()
                    binding.rvContracts.gone()
                }

                Status.SUCCESS -> {
                    binding.progressBar.gone()

                    // A null value counts as an empty list, so it leads to the empty board rather
                    // than a crash.
                    val currentContractBillings = viewModel.contractBillingsResponse.value ?: listOf()

                    if (currentContractBillings.isEmpty()) {
                        configureEmptyInfoBoardView()

                        binding.infoBoardView.show()
                        binding.rvContracts.gone()
                    } else {
                        initContractAdapter(currentContractBillings)

                        binding.infoBoardView.gone()
                        binding.rvContracts.show()
                    }
                }

                // Any contracts already shown are hidden and the error board takes their place.
                Status.ERROR -> {
                    binding.progressBar.gone()
                    binding.rvContracts.gone()

                    binding.infoBoardView.show()

                    configureErrorInfoBoardView()
                }

                else -> {}
            }
        }
    }

    private fun configureEmptyInfoBoardView() {
        binding.infoBoardView.setContent(
            title = "Пусто",
            desc = "Список договоров отсутствует",
            iconRes = R.drawable.ic_mobile
        )
    }

    private fun configureErrorInfoBoardView() {
        binding.infoBoardView.setContent(
            title = getString(R.string.error),
            desc = getString(R.string.connection_error),
            iconRes = R.drawable.ic_mobile
        )
    }

    private fun loadData() {
        viewModel.loadContractBillings()
    }

    private fun initContractAdapter(items: List<ContractBilling>) {
        binding.rvContracts.apply {
            // The adapter is built only once and then reused on later SUCCESS updates, so the
            // login and click handler it captures stay as they were at first success.
            if (adapter == null) {
                adapter = ContractAdapter(onClickItem = ::onContractClick, login = viewModel.user.login)
            }

            // This method is the only place that assigns the adapter, so it can only be a
            // ContractAdapter here.
            val contractAdapter = adapter as ContractAdapter
            // The rows come from the view model's getContractTypes over the billings, not from the
            // raw list, together with the currently selected contract ID.
            contractAdapter.setData(
                contracts = viewModel.getContractTypes(items),
                currentContractID = viewModel.currentContract
            )
        }
    }

    /**
     * Picking a contract stores its ID through the view model and closes the screen. UserManager
     * keeps the choice, so the balance screen below reads it too.
     */
    private fun onContractClick(contractID: Int) {
        // The ID is stored before the screen is popped, so the choice is already saved when the
        // previous screen is shown again.
        viewModel.currentContract = contractID
        findNavController().popBackStack()
    }

    companion object {
        fun newInstance() = ContractListFragment()
    }

}
