/*
 * Shows a camera search screen where each edit of the query field stops observing the previous
 * result set and, for long enough queries, observes a new search from the view model, switching
 * between an empty placeholder and the result list. Tapping a row opens a live player for that
 * camera, and the star sends a favourite request through the view model, whose loading status
 * drives the activity's wait indicator. The fragment also registers with the camera manager, so
 * favourite changes it reports update the matching row's flag and redraw it. Setup runs in
 * onViewCreated after the binding is inflated.
 */
package ru.sybetra.smarthome.services.cameras

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseFragment
import ru.sybetra.smarthome.databinding.FragmentSearchListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.extension.hideKeyboard
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.adapter.DataModel
import ru.sybetra.smarthome.services.cameras.adapter.SearchCameraListAdapter
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class SearchCameraListFragment : BaseFragment(), UcamsManager.CamerasChangeListener {

    companion object {
        fun getInstance() = SearchCameraListFragment()

        // Minimum query length that triggers a search
        private const val MIN_TEXT_SIZE = 2
    }

    private var _binding: FragmentSearchListBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding; every view access in this class goes
     * through this accessor.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so the search and favourite LiveData it exposes outlive
     * configuration changes of the fragment.
     */
    private val cameraViewModel by viewModels<CameraViewModel>()

    /** The results of the latest query, the only ones the list shows. */
    private var search: LiveData<List<CameraModel>?>? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSearchListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: views are configured first, then the text watcher, click handlers and manager
     * registration, then the favourite status observer. All of them use binding, so they must run
     * after onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        initListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UcamsManager.get().removeCamerasChangeListener(this)
    }

    private fun configureViews() {
        configureSearch()
    }

    private fun configureSearch() {
        binding.etSearch.apply {
            isFocusableInTouchMode
            isFocusable = true
            requestFocus()
        }
    }

    private fun initListeners() {
        setSearchQueryText()
        setCloseClick()
        setFavListener()
        setClearClick()
    }

    private fun setFavListener() {
        UcamsManager.get().addFavoriteCamerasChangeListener(this)
    }

    /**
     * Works as a two-step close. When the field has text, the first tap only clears it, which
     * fires onTextChanged with an empty query and shows the empty state. A tap on an already empty
     * field pops this fragment.
     */
    private fun setClearClick() {
        binding.ivClear.setOnClickListener {
            if (binding.etSearch.text.isEmpty()) {
                parentFragmentManager.popBackStack()
            } else {
                binding.etSearch.setText("")
            }
        }
    }

    private fun setCloseClick() {
        binding.ivClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    private fun initObservers() {
        observeSetFavoriteResponse()
    }

    private fun observeSetFavoriteResponse() {
        // Tied to viewLifecycleOwner, so the observer stops with the view. LOADING shows the
        // activity's wait overlay, SUCCESS or ERROR hides it, and any other status is ignored.
        cameraViewModel.searchFavoriteResponse.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                Status.LOADING -> {
                    (requireActivity() as MainActivity).showWait(true)
                }
                Status.SUCCESS, Status.ERROR -> {
                    (requireActivity() as MainActivity).showWait(false)
                }
                else -> {
                }
            }
        }
    }

    private fun setSearchQueryText() {
        with(binding.etSearch) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                ) {

                }

                override fun onTextChanged(
                        text: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                ) {
                    // A null text leaves the list and the empty state as they are. Any other text
                    // stops the earlier query's results from showing.
                    text?.let { query ->
                        search?.removeObservers(viewLifecycleOwner)
                        // Example: typing "a" gives length 1, so the empty state shows and no
                        // search starts. Typing "ab" gives length 2, which calls
                        // searchCameras("ab") and keeps its LiveData in search so the next
                        // keystroke can detach it.
                        when (query.length >= MIN_TEXT_SIZE) {
                            true -> {
                                cameraViewModel.searchCameras(query.toString()).also { search = it }
                                        .observe(viewLifecycleOwner) { list ->
                                            showEmpty(list.isNullOrEmpty())
                                            initCamerasAdapter(list!!)
                                        }
                            }
                            else -> {
                                showEmpty(true)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The placeholder and the list are shown one at a time: true shows only the placeholder, false
     * shows only the list.
     */
    fun showEmpty(isShow: Boolean) {
        binding.layoutEmpty.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.rv.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    /**
     * The adapter is built on the first results and then reused. Later results go through update,
     * so the click lambdas are bound only once.
     */
    fun initCamerasAdapter(cameras: List<CameraModel>) {

        if (binding.rv.adapter == null) {
            binding.rv.adapter = SearchCameraListAdapter(
                    { cameraClick(it) },
                    { favoriteClick(it) }
            )
        }

        (binding.rv.adapter as? SearchCameraListAdapter)?.update(cameras)
    }

    /**
     * Opens the player with a one-camera list that starts on that same camera, passing isUpload as
     * true.
     */
    fun cameraClick(cameraModel: CameraModel) {
        PlayerActivity.startMultiCameraLive(
                cameras = arrayListOf(cameraModel.number),
                initialCamera = cameraModel.number,
                isUpload = true,
        )
    }

    /**
     * Passes the camera's current isFav as is and does not touch the row. The row's flag is
     * changed in onFavoriteChanged when the manager reports the change.
     */
    fun favoriteClick(cameraModel: CameraModel) {
        cameraViewModel.setFavorite(
                userLogin = UserManager.get()!!.activeUser.login,
                cameraNumbers = listOf(cameraModel.number),
                isFav = cameraModel.isFav,
        )
    }

    /**
     * Hides the soft keyboard whenever the fragment stops, for example when the player activity
     * opens over it.
     */
    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onFavoriteChanged(cameraNumbers: List<String>?, isAdded: Boolean) {
        super.onFavoriteChanged(cameraNumbers, isAdded)

        // Update the favourite flag of the first matching camera and refresh its row on the main thread
        (binding.rv.adapter as? SearchCameraListAdapter)?.adapterData?.firstOrNull {
            // Only the first matching camera item is updated. For example, if cameraNumbers is
            // ["5","7"] and both cameras are listed, only the row that comes first in adapterData
            // changes.
            it is DataModel.Camera && cameraNumbers!!.contains(it.camera.number)
        }?.let { model ->
            (model as DataModel.Camera).camera.isFav = isAdded
            // Posts notifyItemChanged to the main dispatcher, so the adapter is notified on the
            // main thread whatever thread calls this listener. The row index is looked up inside
            // the coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                (binding.rv.adapter as SearchCameraListAdapter).notifyItemChanged(
                        (binding.rv.adapter as SearchCameraListAdapter).adapterData.indexOf(
                                model
                        )
                )
            }
        }
    }
}
