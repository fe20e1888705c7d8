/*
 * Lets the user change their password through three fields: current, new and confirmation. Every
 * edit revalidates its field, shows the error on the matching layout and recomputes whether the
 * change button is enabled. A click sends the current and confirmation texts to the view model.
 * Its response LiveData, observed for the view's lifetime, shows the wait overlay, a toast on
 * error, or restarts MainActivity on success.
 */
package ru.sybetra.smarthome.profile.passwordChange.presenter

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentPasswordChangeBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.profile.passwordChange.presenter.viewModel.PasswordChangeViewModel
import java.util.regex.Pattern

class PasswordChangeFragment : BaseFragment(R.layout.fragment_password_change) {

	private val binding by FragmentViewBindingDelegate(FragmentPasswordChangeBinding::class.java, this)

	/**
	 * The view model is scoped to this fragment, so a response that is still pending survives
	 * configuration changes and is re-delivered to the new observer.
	 */
	private val passwordChangeViewModel by viewModels<PasswordChangeViewModel>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initListeners()
		initObservers()
	}

	override fun setRuntimePadding() {
		setSystemBarPaddings(binding.root)
		setSystemBarMargins(binding.mbChangePassword, Inset.Bottom(24))
	}

	private fun initObservers() {
		passwordChangeViewModel.changePasswordResponse.observe(viewLifecycleOwner) {
			when (it.status) {
				// The cast assumes the host activity extends BaseActivity.
				Status.LOADING -> (requireActivity() as BaseActivity).showWait(true)
				Status.SUCCESS -> {
					UtilsUI.coolToast(getString(R.string.password_changed_successfully))
					// NEW_TASK plus CLEAR_TASK drops the whole back stack and makes MainActivity
					// its root, so the wait overlay is not hidden here and back cannot return to
					// this screen.
					Intent(requireContext(), MainActivity::class.java).apply {
						addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
						startActivity(this)
					}
				}
				Status.ERROR -> {
					(requireActivity() as BaseActivity).showWait(false)
					// The server text is matched exactly against "Wrong old password."; any other
					// message, or null, gives the generic error string.
					UtilsUI.coolToast(getString(if (it.error == "Wrong old password.") R.string.wrong_old_password else R.string.error))
				}
				else -> Unit
			}
		}
	}

	private fun initListeners() {
		setCurrentPasswordTextChanged()
		setNewPasswordTextChanged()
		setConfirmPasswordTextChanged()
		setCloseClick()
		setChangePasswordClick()
	}

	private fun setChangePasswordClick() {
		binding.mbChangePassword.setOnClickListener {
			// The confirmation text is sent as the new password. The button is enabled only while
			// it equals tetNewPassword, so the two are identical at click time.
			passwordChangeViewModel.changePassword(
				binding.tetCurrentPassword.text.toString(),
				binding.tetConfirmNewPassword.text.toString()
			)
		}
	}

	private fun setCloseClick() {
		binding.toolbar.setOnBackButtonClickListener { popUp() }
	}

	private fun setCurrentPasswordTextChanged() {
		binding.tetCurrentPassword.addTextChangedListenerWithUpdateChangeButtonState {
			binding.tilCurrentPassword.error = getCurrentPasswordError()
		}
	}

	private fun setNewPasswordTextChanged() {
		binding.tetNewPassword.addTextChangedListenerWithUpdateChangeButtonState {
			binding.tilNewPassword.error = getNewPasswordError()
			// The confirmation error depends on both fields, so it is recomputed here too. For
			// example, typing "abc12345" while the confirmation holds "abc1234" raises the
			// mismatch error.
			binding.tilConfirmNewPassword.error = getConfirmPasswordError()
		}
	}

	private fun setConfirmPasswordTextChanged() {
		binding.tetConfirmNewPassword.addTextChangedListenerWithUpdateChangeButtonState {
			binding.tilConfirmNewPassword.error = getConfirmPasswordError()
		}
	}

	/**
	 * Получить ошибку валидации поля "Текущий пароль".
	 * Правила валидации:
	 * - Пустое поле.
	 *
	 * @return Текст ошибки.
	 */
	private fun getCurrentPasswordError(): String? {
		// The `!!` relies on the EditText always exposing an Editable.
		val password = binding.tetCurrentPassword.editableText!!
		return when {
			checkPasswordEmpty(password) -> getString(R.string.empty_password)
			else -> null
		}
	}

	/**
	 * Получить ошибку валидации поля "Новый пароль".
	 * Правила валидации:
	 * - Пароль состоит только из пробелов.
	 * - Пароль меньше 8 символов или больше 20 символов.
	 * - Пароль не содержит ни одной латинской буквы.
	 *
	 * @return Текст ошибки.
	 */
	private fun getNewPasswordError(): String? {
		val password = binding.tetNewPassword.editableText!!
		return when {
			// The first failing check wins. "   " gives the spaces error; an empty field passes
			// this regex (it needs at least one character) but fails the length check; "12345678"
			// passes the length check but fails the letter check.
			checkPasswordSpaces(password) -> getString(R.string.password_must_not_contain_spaces)
			checkPasswordLength(password) -> getString(R.string.password_must_between_8_20_characters_long)
			checkLeastOneLetter(password) -> getString(R.string.password_must_containt_least_one_letter)
			else -> null
		}
	}

	/**
	 * Получить ошибку валидации поля "Подтверждение нового пароля".
	 * Правила валидации:
	 * - Пустое поле.
	 * - Пароли не совпадают.
	 *
	 * @return Текст ошибки.
	 */
	private fun getConfirmPasswordError(): String? {
		val passwordConfirm = binding.tetConfirmNewPassword.editableText!!
		return when {
			checkPasswordEmpty(passwordConfirm) -> getString(R.string.empty_password)
			// Texts are compared by content because the two Editable instances are always
			// different objects.
			checkPasswordComparison(passwordConfirm, binding.tetNewPassword.editableText) ->
				getString(R.string.password_not_confirm)
			else -> null
		}
	}

	private fun checkPasswordEmpty(editable: Editable) = editable.isEmpty()

	private fun checkPasswordComparison(editableFirst: Editable, editableSecond: Editable) =
		editableFirst.toString() != editableSecond.toString()

	/**
	 * matches() requires the whole text to be whitespace, so "ab cd1234" passes this check.
	 */
	private fun checkPasswordSpaces(editable: Editable) =
		Pattern.compile(WHITE_SPACE_REGEX).matcher(editable).matches()

	/**
	 * The range is inclusive: lengths 8 and 20 are accepted, 7 and 21 rejected.
	 */
	private fun checkPasswordLength(editable: Editable) = editable.length !in PASSWORD_LENGTH_RANGE

	/**
	 * True when the text contains no Latin letter at all, so digit-only or Cyrillic-only input
	 * such as "12345678" is rejected.
	 */
	private fun checkLeastOneLetter(editable: Editable) =
		Pattern.compile(NUMBER_REGEX).matcher(editable).matches()

	/**
	 * Активация/дективация кнопки "Изменить пароль".
	 *
	 */
	private fun updateChangeButtonState() {
		// This runs after every change to any of the three fields, so the button tracks the
		// combined validity.
		binding.mbChangePassword.isEnabled = checkCompletionFields()
	}

	/**
	 * Проверка заполнения полей для активации кнопки "Изменить пароль".
	 *
	 * @return Истина, если все поля заполнены без ошибок.
	 */
	private fun checkCompletionFields(): Boolean {
		// The validators return null when valid, and each call rereads its field's current text.
		// The `&&` chain stops at the first failing field.
		return (getCurrentPasswordError().isNullOrEmpty() &&
				getNewPasswordError().isNullOrEmpty() &&
				getConfirmPasswordError().isNullOrEmpty())
	}
	/**
	 * Добавлен updateChangeButtonState в addTextChangedListener Observer.
	 */
	private fun TextView.addTextChangedListenerWithUpdateChangeButtonState(func: () -> Unit) {
		// After each edit the field's own error is set first, then the button state is recomputed
		// from all three fields.
		this.addTextChangedListener(afterTextChanged = {
			func()
			updateChangeButtonState()
		})
	}

	/**
	 * The regexes are kept as strings and compiled anew on every check call.
	 */
	companion object {

		// Регулярное выражение для проверки, что пароль состоит только из пробелов.
		private const val WHITE_SPACE_REGEX = "^[\\s]+$"

		// Регулярное выражение для проверки пароля на отсутствие латинских букв.
		private const val NUMBER_REGEX = "^[^a-zA-Z]+$"

		// Целочисленный диапазон от 8 до 20 для валидации длины пароля.
		private val PASSWORD_LENGTH_RANGE = 8..20

		/**
		 * Получить экземпляр объекта фрагмента.
		 *
		 * @return Экземпляр объекта.
		 */
		fun newInstance() = PasswordChangeFragment()
	}

}
