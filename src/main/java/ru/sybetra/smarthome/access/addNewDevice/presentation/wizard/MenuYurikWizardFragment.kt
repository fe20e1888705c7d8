/*
 * Runs a business-customer wizard in one fragment, where the "screen_type" argument picks one of
 * six screens: INN search, request creation, email entry, email code, a prompt to use another
 * account type, or an auth notice. onViewCreated first hides the shared views, then one init
 * method shows and wires only the views its screen needs. Screens pass data forward through the
 * activity-scoped YurikWizardViewModel: the customer picked or typed on the INN screen is stored
 * there and read by the request, email and code screens. Results come either from ViewModel flows
 * collected in lifecycleScope while the fragment is started, or from suspend calls launched on
 * button clicks. Each screen ends by navigating to the next one.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.wizard

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.CustomersInnAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.YurikWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentAddCamYurikBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.disableCopyPaste
import ru.sybetra.smarthome.helpers.extension.getColor
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToAuthInfo
import ru.sybetra.smarthome.navigateToComeCrmAuth
import ru.sybetra.smarthome.navigateToCreateRequest
import ru.sybetra.smarthome.navigateToCreatingRequestResult
import ru.sybetra.smarthome.navigateToEnterEmail
import ru.sybetra.smarthome.navigateToEnterEmailCode
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.popUpToDeep
import ru.sybetra.smarthome.startSplash

/**
 * Each instance shows exactly one screen. The same views (title, description, teOne, teTwo,
 * btnNext, btnCancel) are reused with different text, filters and listeners for each screen.
 */
class MenuYurikWizardFragment : BaseAddDeviceFragment(R.layout.fragment_add_cam_yurik) {

    /**
     * Obtained through the delegate, so it is used only from onViewCreated onward, which is where
     * every init method runs.
     */
    val binding by FragmentViewBindingDelegate(FragmentAddCamYurikBinding::class.java, this)
    /**
     * Scoped to the activity, so customer and the request, email and timer state are shared by
     * every fragment of that activity as the wizard moves between screens.
     */
    val viewModel: YurikWizardViewModel by activityViewModels()

    companion object {
        // Values of the "screen_type" argument. ENTER_INN is also the default when the argument is
        // missing.
        const val ENTER_INN = 1
        const val CREATE_REQUEST = 2
        const val ENTER_EMAIL = 3
        const val ENTER_EMAIL_CODE = 4
        const val NEED_AUTH = 5
        const val AUTH_INFO = 6

        // An INN is searched only at exactly 10 or 12 digits. A length of 11 counts as incomplete.
        const val INN_MIN_LENGTH = 10
        private const val INN_MAX_LENGTH = 12

        // Inclusive bounds on the name length, checked in handleButton. The maximum is also
        // enforced by a LengthFilter on the name field.
        private const val MIN_NAME_LENGTH = 3
        private const val MAX_NAME_LENGTH = 32

        // Caps the code field at 6 digits. The Next button does not require all six.
        private const val EMAIL_CODE_LENGTH = 6
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the screen init, which re-shows only the views it needs. An unknown
        // screen_type leaves this blank state with only the close button.
        initEmptyViews()

        val bundle = requireArguments()
        when (bundle.getInt("screen_type", ENTER_INN)) {
            NEED_AUTH -> {
                // Defaults to the PHYSICAL ordinal when no user type is passed.
                initAsNeedAuth(bundle.getInt("user_type", UserType.PHYSICAL.ordinal))
            }
            ENTER_INN -> {
                initAsInn()
            }
            ENTER_EMAIL -> {
                initAsEnterEmail()
            }
            ENTER_EMAIL_CODE -> {
                // The email defaults to an empty string when the argument is absent, and the same
                // holds for AUTH_INFO.
                initAsEmailCode(bundle.getString("email", ""))
            }
            CREATE_REQUEST -> {
                initAsCreateRequest()
            }
            AUTH_INFO -> {
                initAsAuthInfo(bundle.getString("email", ""))
            }
        }
    }

    private fun initAsNeedAuth(userTypeOrdinal: Int) {
        binding.title.visibility = View.VISIBLE
        binding.description.visibility = View.VISIBLE
        binding.btnNext.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.VISIBLE

        binding.title.text = getString(R.string.authorization)
        // Names the account type the user does not have. A PHYSICAL ordinal asks for a legal
        // entity, and any other ordinal asks for a physical person.
        binding.description.text = getString(
            R.string.another_account_is_required_to_continue,
            if (userTypeOrdinal == UserType.PHYSICAL.ordinal)
                getString(R.string.legal_entity)
            else
                getString(R.string.physical_person)
        )

        binding.btnNext.setOnClickListener {
            // Leaves the wizard by starting the splash screen with the current activity.
            startSplash(requireActivity())
        }
        binding.btnCancel.setOnClickListener { popUp(this) }
    }

    private fun initEmptyViews() {
        binding.title.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.btnNext.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE
        binding.teOne.visibility = View.GONE
        binding.teTwo.visibility = View.GONE
        showCloseButton(true)
    }

    private fun initAsInn() {
        // Resolves the theme's selectable background once. showPlaceholder applies it when the
        // placeholder becomes clickable.
        val outValue = TypedValue()
        requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        // Picking a customer stores it in the shared ViewModel. A customer with no customerID goes
        // to email entry, and any other customer goes straight to the request form.
        val adapter = CustomersInnAdapter {
            viewModel.customer = it
            if (it.customerID == null)
                navigateToEnterEmail()
            else
                navigateToCreateRequest()
        }

        binding.swipeRefresh.visibility = View.VISIBLE
        // The swipe layout serves only as a loading indicator here, so pull-to-refresh is turned
        // off.
        binding.swipeRefresh.isEnabled = false

        binding.title.visibility = View.VISIBLE
        binding.description.visibility = View.VISIBLE
        binding.teOne.visibility = View.VISIBLE

        binding.title.text = getString(R.string.enter_organization_tin)
        binding.description.text = getString(R.string.ten_digit_id)
        binding.teOne.hint = getString(R.string.TIN)
        binding.teOne.inputType = InputType.TYPE_CLASS_NUMBER

        // Appends the 12-digit cap to the field's existing filters instead of replacing them.
        val filters: MutableList<InputFilter> = binding.teOne.filters.toMutableList()
        filters.add(InputFilter.LengthFilter(INN_MAX_LENGTH))
        binding.teOne.filters = filters.toTypedArray()

        binding.rvCustomers.show()
        binding.rvCustomers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvCustomers.adapter = adapter

        viewModel.customersEvent
            .filterNotNull()
            .flowWithLifecycle(this.lifecycle)
            .onEach { event ->

                val isInnLength: Boolean = when (binding.teOne.text?.length) {
                    INN_MIN_LENGTH, INN_MAX_LENGTH -> true
                    else -> false
                }

                when (event.status) {
                    Status.LOADING -> {
                        binding.swipeRefresh.isRefreshing = true
                    }
                    Status.SUCCESS -> {
                        binding.swipeRefresh.isRefreshing = false
                        // Missing or empty data shows the clickable "nothing found" placeholder,
                        // which lets the user continue with the typed INN.
                        if (event.data.isNullOrEmpty()) {
                            if (isInnLength)
                                showPlaceholder(adapter, this, outValue, true, true)
                        } else {
                            if (isInnLength) {
                                // Hides the placeholder and shows the list. showHint stays null,
                                // so the placeholder's text and click handler are left as they
                                // were.
                                showPlaceholder(adapter, this, outValue, false)
                                adapter.submitList(event.data)
                            }
                        }
                    }
                    Status.ERROR -> {
                        binding.swipeRefresh.isRefreshing = false
                        // An error is shown the same way as an empty result.
                        if (isInnLength)
                            showPlaceholder(adapter, this, outValue, true, true)
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)

        binding.teOne.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text counts as length 0. Every edit that yields 10 or 12 characters starts
                // a new fetch. Any other length clears the list and shows the non-clickable prompt
                // to enter 10–12 digits.
                when (s?.length ?: 0) {
                    INN_MIN_LENGTH, INN_MAX_LENGTH -> {
                        viewModel.fetchCustomersByInn("$s")
                    }
                    else -> {
                        showPlaceholder(adapter, this@MenuYurikWizardFragment, outValue, true, false)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Switches between the customer list and the placeholder, and when showing the placeholder it
     * also empties the adapter. showHint null leaves the placeholder's text, background and click
     * handler untouched. True turns it into a clickable "nothing found" entry, and false into a
     * plain prompt with a transparent background and no click handler.
     */
    private fun showPlaceholder(
        adapter: CustomersInnAdapter,
        fragment: MenuYurikWizardFragment,
        outValue: TypedValue,
        isVisible: Boolean,
        showHint: Boolean? = null,
    ) {
        if (isVisible)
            adapter.submitList(emptyList())
        fragment.binding.rvCustomers.visibility = if (isVisible) View.GONE else View.VISIBLE
        fragment.binding.clPlaceholder.visibility = if (isVisible) View.VISIBLE else View.GONE

        showHint?.let { show ->
            fragment.binding.clPlaceholder.isClickable = show
            fragment.binding.ivInnContinue.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                fragment.binding.rvPlaceholderText.text = fragment.getString(R.string.nothing_found)
                fragment.binding.clPlaceholder.setBackgroundResource(outValue.resourceId)
                fragment.binding.clPlaceholder.setOnClickListener {
                    // Builds a customer from the typed INN alone, passing null for the other
                    // constructor arguments, then goes straight to request creation.
                    fragment.viewModel.customer = Entrepreneur(null, "${fragment.binding.teOne.text}", null, null)
                    navigateToCreateRequest()
                }
            } else {
                fragment.binding.rvPlaceholderText.text = fragment.getString(R.string.enter_10_12_digits)
                fragment.binding.clPlaceholder.setOnClickListener(null)
                fragment.binding.clPlaceholder.setBackgroundResource(R.color.transparent)
            }
        }
    }

    private fun initAsCreateRequest() {

        // Names may contain only Cyrillic letters and whitespace.
        val comparableName = Regex("^[А-Яа-яЁё\\s]+$")
        // Checks the phone digits: a 7 followed by ten more, 11 in all, which is exactly what the
        // full mask "+ 7 ### ###-##-##" holds.
        val comparablePhone = Regex("^7\\d{10}$")

        binding.title.show()
        binding.description.show()
        binding.teOne.show()
        binding.teTwo.show()
        binding.btnNext.show()

        // Stays disabled until handleButton accepts both fields.
        binding.btnNext.isEnabled = false

        binding.title.text = getString(R.string.create_an_application)
        binding.description.text = getString(R.string.call_you_back_to_confirm)
        binding.fieldOne.hint = getString(R.string.your_name)
        binding.fieldTwo.hint = getString(R.string.phone_number)
        binding.btnNext.text = getString(R.string.create_an_application)

        // Fills in the phone mask around digits typed at the end of the field
        val phoneFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val str = binding.teTwo.text ?: return@InputFilter ""
            // The whole current text, used to tell whether the edit is happening at its end.
            val currentString = str.toString()
            var result: CharSequence = source
            val length = result.length
            // Only digits typed or pasted at the end of the field are reformatted. For example, on
            // "+ 7 912" typing 3 returns " 3" because the next # slot comes after a space, giving
            // "+ 7 912 3". On a blank field, typing 9 returns "+ 7 9".
            if (length > 0 && TextUtils.isDigitsOnly(result) && dend == currentString.length) {
                // The "7" in the mask prefix counts as a digit, so only the first digit on a blank
                // field, or on one trimmed to "+ ", is taken as the country code; the prefix is
                // completed after what is left of it.
                if (!currentString.any { it.isDigit() } && (result.first() == '7' || result.first() == '8')) {
                    // For example, typing 8 on a blank field returns "+ 7 " and the 8 itself is
                    // not kept.
                    return@InputFilter "+ 7 ### ###-##-##".substring(currentString.length, "+ 7 ### ###-##-##".indexOf('#'))
                }
                val nextSlot = "+ 7 ### ###-##-##".indexOf('#', currentString.length)
                // The mask is already full
                if (nextSlot < 0) return@InputFilter ""
                return@InputFilter "+ 7 ### ###-##-##".substring(currentString.length, nextSlot) + result
            } else {
                // Any other edit is undone by returning the text it would replace. This covers
                // inserting non-digits and changing or deleting anywhere except the end. A
                // deletion at the end arrives as an empty source and passes through, so the number
                // can only be erased from the right.
                if (result.isNotEmpty() || dend != currentString.length) {
                    result = dest.subSequence(dstart, dend).toString()
                }
                result
            }
        }
        // Comes after phoneFilter in the list, so it caps the masked result at the mask's 17
        // characters.
        val maxPhoneLength = InputFilter.LengthFilter("+ 7 ### ###-##-##".length)
        binding.teTwo.imeOptions = EditorInfo.IME_ACTION_UNSPECIFIED
        binding.teTwo.inputType = InputType.TYPE_CLASS_PHONE
        binding.teTwo.disableCopyPaste()
        // Replaces any existing filters on the name field with the 32-character cap.
        binding.teOne.filters = arrayOf(
            InputFilter.LengthFilter(MAX_NAME_LENGTH)
        )
        val filters: MutableList<InputFilter> = binding.teTwo.filters.toMutableList()
        filters.addAll(arrayOf(phoneFilter, maxPhoneLength))
        binding.teTwo.filters = filters.toTypedArray()

        // Refreshes the button on every name edit and shows the validation error while the text
        // fails the regex. An empty name also fails the regex, so it shows the error too.
        binding.teOne.doAfterTextChanged { name ->
            handleButton(comparableName, comparablePhone)

            if (comparableName.matches("$name").not()) {
                binding.fieldOne.error = getString(R.string.name_validation_error_hint)
            } else {
                binding.fieldOne.error = null
                binding.fieldOne.isErrorEnabled = false
            }
        }

        // Phone edits only refresh the button. No inline error is shown for the phone.
        binding.teTwo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                handleButton(comparableName, comparablePhone)
            }
        })

        binding.btnNext.setOnClickListener {
            // Sends the name as typed and the phone as digits only, with the customerID of the
            // customer stored earlier. For example, "+ 7 912 345-67-89" becomes "79123456789".
            viewModel.createRequest(
                "${binding.teOne.text}",
                binding.teTwo.text?.filter { it.isDigit() }.toString(),
                viewModel.customer.customerID
            )
        }

        // Shows the wait state while loading. Success moves to the result screen, and an error
        // keeps the form open and shows a toast.
        viewModel.creatingRequest
            .filterNotNull()
            .flowWithLifecycle(this.lifecycle)
            .onEach {
                when (it) {
                    Status.LOADING -> {
                        showWait(true)
                    }
                    Status.SUCCESS -> {
                        showWait(false)
                        navigateToCreatingRequestResult()
                    }
                    Status.ERROR -> {
                        showWait(false)
                        UtilsUI.coolToast(requireContext(), getString(R.string.add_cam_error_creating_application))
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun handleButton(
        comparableName: Regex,
        comparablePhone: Regex
    ) {
        // A null name makes the range check false. The phone must reduce to exactly 11 digits
        // starting with 7.
        binding.btnNext.isEnabled = binding.teOne.text?.length in MIN_NAME_LENGTH..MAX_NAME_LENGTH
                && comparableName.matches("${binding.teOne.text}")
                && binding.teTwo.text?.filter { it.isDigit() }?.let { comparablePhone.matches(it) } ?: false
    }

    private fun initAsEnterEmail() {

        // Accepts a local part without the listed special characters, or a quoted string. After
        // the @ it accepts either a bracketed dotted IPv4-style address or dotted domain labels
        // that end in a letters-only label of at least two letters.
        val comparableEmail =
            Regex("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))\$")

        binding.title.show()
        binding.description.show()
        binding.fieldOne.show()
        binding.teOne.show()
        binding.btnNext.show()

        binding.btnNext.isEnabled = false

        binding.title.text = getString(R.string.enter_email)
        binding.description.text = getString(R.string.we_will_send_a_confirmation_code)
        binding.fieldOne.hint = getString(R.string.email_hint)

        // Re-evaluated on every edit, so the button is enabled only while the current text is a
        // full match.
        binding.teOne.doAfterTextChanged { email ->
            binding.btnNext.isEnabled = comparableEmail.matches("$email")
        }

        binding.btnNext.setOnClickListener {
            showWait(true)
            lifecycleScope.launch {
                // The branches are tried in order: success wins over shouldAuth, and a server
                // error message is preferred over the generic toast.
                val message = viewModel.confirmEmail("${binding.teOne.text}", viewModel.customer.customerID)
                showWait(false)
                when {
                    message.success?.success == true -> {
                        // Passes the email on, so the code screen can show it and resend to it.
                        navigateToEnterEmailCode("${binding.teOne.text}")
                    }
                    message.success?.shouldAuth == true -> {
                        navigateToAuthInfo("${binding.teOne.text}")
                    }
                    message.error != null -> {
                        UtilsUI.coolToast(requireContext(), message.error)
                    }
                    else -> {
                        UtilsUI.coolToast(requireContext(), getString(R.string.error_sending_email))
                    }
                }
            }
        }
    }

    /**
     * Disables and grays the resend button. The ViewModel countdown later re-enables it through
     * the resendCodeSeconds collector set up in initAsEmailCode.
     */
    private fun startResendCodeTimer() {
        binding.btnCancel.isEnabled = false
        binding.btnCancel.setTextColor(getColor(R.color.gray_light))
        viewModel.startResendCodeTimer()
    }

    private fun initAsEmailCode(mail: String) {
        // While seconds remain, the resend label shows them. At zero the button gets its plain
        // label, is re-enabled and takes the primary color.
        viewModel.resendCodeSeconds
            .filterNotNull()
            .flowWithLifecycle(this.lifecycle)
            .onEach {
                if (it > 0) {
                    binding.btnCancel.text = getString(R.string.resend_code_prompt_with_time, it)
                } else {
                    binding.btnCancel.text = getString(R.string.resend_code_prompt)
                    binding.btnCancel.isEnabled = true
                    binding.btnCancel.setTextColor(UtilsUI.getPrimaryColor(requireContext()))
                }
            }
            .launchIn(lifecycleScope)

        binding.title.show()
        binding.description.show()
        binding.fieldOne.show()
        binding.teOne.show()
        binding.btnNext.show()
        binding.btnCancel.show()

        binding.title.text = getString(R.string.enter_code)
        binding.description.text = getString(R.string.sent_it_to, mail)

        binding.btnNext.text = getString(R.string.next)
        binding.fieldOne.hint = getString(R.string.code_hint)

        binding.btnCancel.setBackgroundColor(getColor(R.color.transparent))

        binding.teOne.inputType = InputType.TYPE_CLASS_NUMBER
        binding.teOne.filters = arrayOf(InputFilter.LengthFilter(EMAIL_CODE_LENGTH))
        binding.btnNext.isEnabled = false

        // Any non-blank text enables Next, so fewer than six digits can be submitted.
        binding.teOne.doOnTextChanged { text, _, _, _ ->
            binding.btnNext.isEnabled = text?.isNotBlank() == true
        }

        binding.btnNext.setOnClickListener {
            showWait(true)
            lifecycleScope.launch {
                val message = viewModel.submitEmailCode("${binding.teOne.text}")
                showWait(false)
                when {
                    message.success?.success == true -> {
                        // Pops back to the onboarding graph first, then opens CRM auth with the
                        // email and the stored customer's ID and name.
                        popUpToDeep(this@MenuYurikWizardFragment, R.id.onboarding_nav_graph)
                        navigateToComeCrmAuth(mail, viewModel.customer.customerID, viewModel.customer.name)
                    }
                    message.error != null -> {
                        UtilsUI.coolToast(requireContext(), message.error)
                    }
                    else -> {
                        UtilsUI.coolToast(requireContext(), getString(R.string.error_submitting_code))
                    }
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            showWait(true)
            lifecycleScope.launch {
                // Resending calls submitEmail with the same address and customer, and on success
                // the countdown restarts. showWait(false) runs after the branches, so the wait
                // state also ends after navigating to the auth notice.
                val message = viewModel.submitEmail(mail, viewModel.customer.customerID)
                when {
                    message.success?.success == true -> {
                        startResendCodeTimer()
                    }
                    message.success?.shouldAuth == true -> {
                        navigateToAuthInfo(mail)
                    }
                    message.error != null -> {
                        UtilsUI.coolToast(requireContext(), message.error)
                    }
                    else -> {
                        UtilsUI.coolToast(requireContext(), getString(R.string.error_sending_email))
                    }
                }
                showWait(false)
            }
        }
        // Starts the first countdown at once, so resending is unavailable right after the code
        // screen opens.
        startResendCodeTimer()
    }

    /**
     * Shows an auth notice for the given email. Its only action starts the splash screen.
     */
    private fun initAsAuthInfo(email: String) {
        binding.title.show()
        binding.description.show()
        binding.btnNext.show()

        binding.title.text = getString(R.string.authorization)
        binding.description.text = getString(R.string.need_auth_to_continue_email, email)
        binding.btnNext.text = getString(R.string.proceed_to_auth)

        binding.btnNext.setOnClickListener {
            startSplash(requireActivity())
        }
    }
}
