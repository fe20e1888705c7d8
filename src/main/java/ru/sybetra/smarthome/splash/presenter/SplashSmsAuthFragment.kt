/*
 * Runs the SMS-code login step. It reads the phone number and the resend cooldown from the
 * fragment arguments, checks the typed code through the activity-scoped view model, and reacts to
 * each callback status. A valid code returns contracts. With none or one, the fragment logs in
 * straight away through authAndNavigate. With several, it opens a chooser and starts an expiry
 * timer. Wrong codes use up enterAttempts and resend taps use up requestLimit, both starting at 5.
 */
package ru.sybetra.smarthome.splash.presenter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.auth.AuthContract
import ru.sybetra.authmodule.Models.auth.AuthContracts
import ru.sybetra.authmodule.Models.auth.SMSrequest
import ru.sybetra.authmodule.Status
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BaseFragment
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSmsAuthBinding
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateBackToSplashEnterAcc
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.SelectContractDialog
import ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView

class SplashSmsAuthFragment : BaseFragment() {
	private var _binding: FragmentSmsAuthBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView, because onDestroyView sets _binding back
	 * to null.
	 */
	private val binding get() = _binding!!
	/**
	 * Held in a field so that an error from authAndNavigate can dismiss the chooser that triggered
	 * it.
	 */
	internal var contractsDialog: SelectContractDialog? = null

	/**
	 * Scoped to the host activity, so it outlives this fragment and supplies currentCountry for
	 * resend requests.
	 */
	val viewModel: SplashViewModel by activityViewModels()

	/**
	 * Resend cooldown in seconds. It starts from the arguments and is replaced by each successful
	 * resend.
	 */
	private var timeout = 0
	private var phone = BLANK
	private var contractsList = listOf<AuthContract>()
	/**
	 * Seconds the contract choice stays valid, taken from the AuthContracts result.
	 */
	private var contractsTimeout = 0
	/**
	 * Assigned by resendCodeTimer, which onCreateView always calls, so onDestroyView can cancel
	 * it.
	 */
	private lateinit var timerJob: Job
	private var enterAttempts = MAX_ENTER_ATTEMPTS
	private var requestLimit = REQUEST_LIMIT
	private var dialog: BottomSheetLayout? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentSmsAuthBinding.inflate(inflater, container, false)
		getMainActivity().hideToolbar(true)
		binding.toolbar.title = getString(R.string.enter_by_phone)
		setSystemBarPaddings(binding.toolbar, Inset.Top())
		binding.toolbar.setNavigationOnClickListener { getMainActivity().onBackPressed() }
		phone = requireArguments().getString("phone").toString()
		// getInt falls back to 0 when the key is absent, which makes resend available at once.
		timeout = requireArguments().getInt("timeout")
		binding.smsSentTv.text = getString(R.string.sent_by_sms_to, phone)
		resendCodeTimer(timeout)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.pinCodeView.apply {
			setUpPinCodeView(this)
			setNextBtnClick(this)
		}
		val imm = getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		// Posted 200 ms later so the keyboard is requested for whichever view holds focus by then.
		BaseApp.handler.postDelayed({ imm.showSoftInput(getMainActivity().currentFocus, InputMethodManager.SHOW_IMPLICIT) }, 200)
		binding.resendCodeTv.setOnClickListener { requestSms() }
	}

	private fun setNextBtnClick(pinCodeView: PinCodeView) {
		binding.nextBtn.setOnClickListener {
			// With four pin views, "12a4" and "123" are both ignored and only a full "1234"
			// reaches the server.
			if (pinCodeView.currentPinCode.all { it.isDigit() } && pinCodeView.currentPinCode.length == pinCodeView.pinViews.size) {
				//when the pin code is all digits and fully filled up, authenticate directly with none or one contract, otherwise offer the contracts to choose from
				viewModel.authGetContracts(phone, pinCodeView.currentPinCode) { status, data, _, _ ->
					when (status) {
						Status.SUCCESS -> {
							data as AuthContracts
							// contractsList must be set before onRight, because actionOnRight
							// builds the chooser from it.
							contractsList = data.contracts.toList()
							contractsTimeout = data.timeout
							if (contractsList.isEmpty()) authAndNavigate(pinCodeView.currentPinCode, null)
							else if (contractsList.size == 1) authAndNavigate(pinCodeView.currentPinCode, contractsList.first().id)
							else {
								// Calls actionOnRight from setUpPinCodeView, which shows the
								// contract chooser.
								pinCodeView.onRight()
								launchTimer()
							}
						}
						Status.ERROR -> {
							// Starting from 5, errors one to four show wrong_pin. The fifth
							// reaches 0 and locks input through onOverflow.
							enterAttempts--
							if (enterAttempts == 0) {
								pinCodeView.onOverflow()
								return@authGetContracts
							} else pinCodeView.onWrong()
						}
						else -> {}
					}
				}
			}
		}
	}

	private fun setUpPinCodeView(pinCodeView: PinCodeView) {
		pinCodeView.apply {
			actionOnRight = {
				contractsDialog = SelectContractDialog({ contractId -> authAndNavigate(currentPinCode, contractId) }, contractsList)
				contractsDialog?.show(childFragmentManager, null)
			}
			actionOnWrong = {
				animateWrongPinCode()
				binding.wrongCodeMessage.text = getString(R.string.wrong_pin)
				binding.wrongCodeMessage.isVisible = true
			}
			// Hides resend and disables the next button, so no further codes can be sent from this
			// screen.
			actionOnOverflow = {
				animateWrongPinCode()
				binding.wrongCodeMessage.text = getString(R.string.wrong_pin_limit_reached)
				binding.wrongCodeMessage.isVisible = true
				binding.resendCodeTv.isVisible = false
				binding.nextBtn.isEnabled = false
			}
		}
	}

	private fun resendCodeTimer(timeout: Int) {
		// Re-enabled here on each call, including after a successful resend.
		binding.nextBtn.isEnabled = true
		binding.resendCodeTv.isEnabled = false
		binding.resendCodeTv.alpha = 0.5f
		// Runs in the fragment's lifecycleScope. After timeout seconds, for example 60 s, the
		// resend link returns to full opacity and becomes tappable.
		timerJob = lifecycleScope.launch {
			// resending becomes available once the timeout runs out
			delay(timeout * 1000L)
			binding.resendCodeTv.isEnabled = true
			binding.resendCodeTv.alpha = 1f
		}
	}

	private fun requestSms() {
		// The counter drops before the request is sent, so failed requests also count. After five
		// taps, further taps do nothing.
		if (requestLimit == ZERO) return
		requestLimit--
		viewModel.authSMSRequest(phone, viewModel.currentCountry.id) { status, data, message, _ ->
			when (status) {
				Status.SUCCESS -> {
					// The server's new timeout restarts the cooldown.
					timeout = (data as SMSrequest).data.timeout
					resendCodeTimer(timeout)
				}
				Status.ERROR -> {
					BottomSheetLayout.createTextDialog(requireContext(), getString(R.string.error),
						message, { it.dismiss() }, getString(R.string.ok), null).show(childFragmentManager, null)
				}
				else -> {}
			}
		}
	}

	/**
	 * Called directly for zero or one contract, and from the chooser callback with the picked
	 * contract id.
	 */
	fun authAndNavigate(pinCode: String, contractID: Int?) {
		viewModel.authSmsApply(phone, pinCode, contractID) { status, data, message, code ->
			when (status) {
				Status.SUCCESS -> {
					getMainActivity().showWait(false)
					data as UserModel
					// Posted to the main handler. The theme comes from the provider linked to the
					// returned login and is applied before navigating, so the main screen opens
					// with it.
					BaseApp.handler.post {
						if (UserManager.get()?.getProviderByUser(data.login) != null) {
							BaseApp.instance.setCurrentTheme(UserManager.get()?.getProviderByUser(data.login)!!.colorTheme)
						}
						activity?.setTheme(BaseApp.instance.currentTheme)
						getMainActivity().showWait(false)
						navigateToMainFragment(fragment = this@SplashSmsAuthFragment)
						PushUtils.registerDevice(BaseApp.instance)
					}
				}
				Status.ERROR -> {
					getMainActivity().showWait(false)
					contractsDialog?.dismiss()
					BottomSheetLayout.createTextDialog(requireContext(), getString(R.string.error),
						if (code == 500) getString(R.string.connection_error) else message, { it.dismiss() }, getString(R.string.ok),
						null).show(childFragmentManager, null)
				}
				Status.LOADING -> {
					getMainActivity().showWait(true)
				}
				else -> {}
			}
		}
	}

	private fun launchTimer() {
		// Tied to the view lifecycle, so it stops if the view is destroyed first. For example,
		// with contractsTimeout 60, a non-cancellable dialog appears after 60 s and its button
		// returns to account entry.
		viewLifecycleOwner.lifecycleScope.launch {
			delay(contractsTimeout * 1000L)
			dialog = BottomSheetLayout.createTextDialog(
				requireContext(), getString(R.string.time_is_up),
				getString(R.string.auth_expired_message), {
					it.dismiss()
					navigateBackToSplashEnterAcc(fragment = this@SplashSmsAuthFragment)
				}, getString(R.string.ok), null
			)
			dialog?.isCancelable = false
			dialog?.show(childFragmentManager, null)
		}
	}

	private fun animateWrongPinCode() {
		val set = AnimatorSet()
		// Each playSequentially call adds its own two-step chain, so all three views shake
		// together.
		animateBounce(set, binding.pinCodeView)
		animateBounce(set, binding.wrongCodeMessage)
		animateBounce(set, binding.resendCodeTv)
		set.apply {
			// Set on the AnimatorSet, this applies to every child animator, so each half of a
			// shake lasts 70 ms.
			this.duration = 70
			this.interpolator = BounceInterpolator()
			this.start()
		}
	}

	private fun animateBounce(animatorSet: AnimatorSet, element: View) {
		animatorSet.playSequentially(ObjectAnimator.ofFloat(element, "translationX", 0F, 25F),
			ObjectAnimator.ofFloat(element, "translationX", 25F, 0F))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
		// Cancels only the resend cooldown job. The contract timer stops with the view scope.
		timerJob.cancel()
	}

	companion object {
		/**
		 * Wrong codes allowed before lockout.
		 */
		const val MAX_ENTER_ATTEMPTS = 5
		/**
		 * Resend requests allowed per screen instance.
		 */
		const val REQUEST_LIMIT = 5
		const val BLANK = ""
		const val ZERO = 0
	}
}
