/*
 * Lists the accounts stored on the device, ending with an add-account item, and signs in with
 * either the picked account or credentials from a scanned QR code. onViewCreated sets up the
 * RecyclerView and fills AccsAdapter from SplashViewModel.getStoredAccounts. Row clicks reach the
 * fragment through IClick, and a null id there means the add item. Sign-in goes through the view
 * model with callbacks that hide the wait indicator and, on success, end in startMain. Removing an
 * account, whether from a row's delete button or after a rejected signature, reloads the stored
 * list into the adapter.
 */
package ru.sybetra.smarthome.splash.presenter

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSelectAccountBinding
import ru.sybetra.smarthome.databinding.FragmentSplashAccItemAddBinding
import ru.sybetra.smarthome.databinding.FragmentSplashAccItemBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.navigateToSplashEnterAcc
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel
import ru.sybetra.ucamsmodule.UcamsManager

class SelectAccountFragment : BaseFragment(R.layout.fragment_select_account) {

    private var binding: FragmentSelectAccountBinding by FragmentViewBindingDelegate(FragmentSelectAccountBinding::class.java, this)
    /**
     * Set in initList. The removal callbacks and the dialog read it later, so using it before
     * initList has run throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: AccsAdapter

    /**
     * Scoped to this fragment through viewModels(), so it supplies both the stored accounts and
     * the sign-in calls for this screen.
     */
    private val viewModel: SplashViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe calls make this do nothing when getMainActivity() returns null.
        getMainActivity()?.showBackButton(false)?.setTitleText(null)
        // initView installs the layout manager before initList attaches the adapter.
        initView()
        initList()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.root)
    }

    private fun initList() {
        val items = viewModel.getStoredAccounts()
        val clickListener = object : IClick {
            override fun OnClick(view: View?, id: String?) {
                // Only the add-account item has a null id, because onBindViewHolder never sets
                // login on its holder.
                if (id == null) {
                    navigateToSplashEnterAcc(this@SelectAccountFragment, true, this@SelectAccountFragment)
                    return
                }
                // The wait indicator goes on before the asynchronous call, and each callback below
                // turns it off again.
                getMainActivity()!!.showWait(true)
                viewModel.activateUser(id, object : Callback.CallbackU {
                    override fun OnSuccess() {
                        // The callback can arrive after the fragment is removed or detached.
                        // Touching the activity or resources then would fail.
                        if (!isAdded) {
                            return
                        }
                        val provider = UserManager.get()!!.getProviderByUser(id)
                        provider?.let {
                            UcamsManager.create(BaseApp.instance, it.cams_server)
                            BaseApp.instance.setCurrentTheme(it.colorTheme)
                        }
                        requireActivity().setTheme(BaseApp.instance.currentTheme)
                        getMainActivity()?.showWait(false)

                        startMain(id)
                        // startMain only queues the navigation, so this registration is made
                        // before the main screen opens.
                        PushUtils.registerDevice(BaseApp.instance)
                    }

                    override fun OnFail(code: Int, cause: String) {
                        if (!isAdded) {
                            return
                        }
                        getMainActivity()!!.showWait(false)
                        // Both checks run because `or` does not short-circuit. A 400 whose cause
                        // mentions a bad or expired signature also removes the stored account and,
                        // once that succeeds, reloads the list.
                        if (code == 400 && (cause.contains("Error decoding signature") or cause.contains("Signature has expired"))) {
                            UtilsUI.CoolToast(getString(R.string.auth_recalled), Toast.LENGTH_LONG)
                            UserManager.get()!!.removeStoredUser(id, object : Callback.CallbackU {
                                override fun OnSuccess() {
                                    adapter.setUsers(viewModel.getStoredAccounts())
                                }

                                override fun OnFail(code: Int, cause: String) {
                                }

                            })
                        }
                        // Shown for every failure, so a signature rejection shows this toast after
                        // the auth_recalled one.
                        UtilsUI.CoolToast(getString(R.string.auth_failed) + cause, Toast.LENGTH_LONG)
                    }
                })
            }

            override fun OnRemove(login: String?) {
                // The delete button only exists on account rows, whose login onBindViewHolder has
                // already set, so the non-null assertion holds for real rows.
                showDeleteConfirm(login!!)
            }

        }
        // apply attaches the new adapter to the RecyclerView and still returns the adapter itself
        // for the field.
        adapter = AccsAdapter(items, clickListener).apply {
            binding.accs.adapter = this
        }
    }

    private fun initView() {
        binding.accs.layoutManager = LinearLayoutManager(requireContext())
        binding.vers.text = getString(R.string.version_title_short) + BuildConfig.VERSION_NAME
        AppCompatResources.getDrawable(requireContext(), R.drawable.prov_avanta_logo).apply {
            binding.imageView.setImageDrawable(this)
        }
        binding.imageView.setOnClickListener {
        }
    }

    //region крестики возле аккаунтов
    private fun showDeleteConfirm(login: String) {
        // The account is only removed once the positive button is pressed, and on success the list
        // is reloaded from the view model.
        AlertDialog.Builder(requireContext()).setTitle(R.string.remove_account)
            .setMessage(R.string.confirm_remove)
            .setPositiveButton(R.string.ok) { di: DialogInterface, i: Int ->
                UserManager.get()!!.removeStoredUser(login, object : Callback.CallbackU {
                    override fun OnSuccess() {
                        adapter.setUsers(viewModel.getStoredAccounts())
                    }

                    override fun OnFail(code: Int, cause: String) {

                    }
                })
            }.setNegativeButton(R.string.cancel
            ) { di: DialogInterface, i: Int -> di.dismiss() }.show()
    }
    //endregion

    //region запускаем главную
    fun startMain(login: String) {
        // Posted to BaseApp.handler instead of run inline, so navigation happens after the current
        // callback has returned.
        BaseApp.handler.post {
            getMainActivity()?.showWait(false)
            Bundle().apply {
                putString("login", login)
            }
            navigateToMainFragment(this)
        }
    }
    //endregion

    //region сканируем QR код
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns without doing anything when there is no data or no SCAN_RESULT string.
        val codecontent = data?.getStringExtra("SCAN_RESULT") ?: return
        // Expected format is "sybetra|login|password". Trailing empty fields are dropped first, so
        // "sybetra|user1|" yields two elements and is rejected.
        val elements = codecontent.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // For example, "sybetra|u|p|x" passes and its fourth field is ignored, while "other|u|p"
        // is rejected by the prefix check.
        if (elements.size < 3 || elements[0] != "sybetra") {
            return
        }
        val login = elements[1]
        val password = elements[2]
        getMainActivity()!!.showWait(true)
        viewModel.authByLogin(login, password, object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) {
                // On success, startMain is given the login returned in the UserModel, not the one
                // read from the code.
                getMainActivity()!!.showWait(false)
                startMain(user.login)
            }

            override fun OnFail(code: Int, cause: String) {
                getMainActivity()!!.showWait(false)
                UtilsUI.CoolToast(cause, Toast.LENGTH_LONG)
            }
        })
    }
    //endregion

    class AccsAdapter(users: List<UserModel>, private val clickListener: IClick) :
        RecyclerView.Adapter<AccsAdapter.RecyclerViewHolder>() {
        private var users: List<UserModel> = users

        /**
         * Replaces the whole list and redraws every row, including the trailing add item.
         */
        fun setUsers(users: List<UserModel>) {
            this.users = users
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerViewHolder {
            // View type 0 inflates an account row and any other type inflates the add-account
            // layout. Both use the same listener.
            return if (viewType == 0) {
                RecyclerViewHolder(
                    FragmentSplashAccItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), clickListener
                )
            } else {
                RecyclerViewHolder(
                    FragmentSplashAccItemAddBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        )
                    ), clickListener
                )
            }
        }

        // the last position holds the "add account" item
        override fun getItemViewType(position: Int): Int {
            // With two users, getItemCount is 3: positions 0 and 1 are type 0, and position 2 is
            // type 1.
            return if (position < users.size) {
                0
            } else 1
        }

        override fun onBindViewHolder(
            holder: RecyclerViewHolder,
            position: Int
        ) {
            // The add item has no model to bind, so its holder keeps a null login.
            if (position == users.size) {
                return
            }
            val model = users[position]
            model.let {
                holder.title?.text = it.login
                // The click listeners read login when the click happens, so a recycled holder
                // reports the account it currently shows.
                holder.login = it.login
            }
        }

        override fun getItemCount(): Int {
            return users.size + 1
        }

        inner class RecyclerViewHolder(binding: ViewBinding, onClickListener: IClick) :
            RecyclerView.ViewHolder(binding.root) {
            internal var rootView: View? = null
            internal var title: TextView? = null
            internal var login: String? = null

            init {
                if (binding is FragmentSplashAccItemBinding) {
                    title = binding.title
                    binding.delBtn.setOnClickListener { onClickListener.OnRemove(login) }
                }else {
                    // Inflating without a parent leaves the root with no layout params, so the add
                    // item is given full width here explicitly.
                    binding.root.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                // Both row kinds report clicks with the holder's current login. That login is null
                // for the add item.
                binding.root.setOnClickListener { view -> onClickListener.OnClick(view, login) }
            }
        }

    }

    /**
     * In OnClick, a null id stands for the add-account item. OnRemove receives the login of the
     * row whose delete button was pressed.
     */
    interface IClick {
        fun OnClick(view: View?, id: String?)
        fun OnRemove(login: String?)
    }
}
