/*
 * Runs the meter requests on Dispatchers.IO inside viewModelScope and hands the results back on
 * the main thread. A period's values go to telemetryDetails, and the message of any failed request
 * goes to errorStatus. The meters list is requested at most once per model, while period values
 * may be requested any number of times. During a values request, isLoading, the given
 * SwipeRefreshLayout and the cover show that loading is in progress.
 */
package ru.sybetra.smarthome.services.telemetry.viewModels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel
import ru.sybetra.telemetrymodule.TelemetryManager

/**
 * Loads the meters and a meter's values over a period with the active account's token; the
 * meters reach the screens through TelemetryManager's devices LiveData.
 */
class TelemetryViewModel : ViewModel() {
    private val details = MutableLiveData<TelemetryDetailModel>()
    val telemetryDetails: LiveData<TelemetryDetailModel> = details

    private val error = MutableLiveData<String>()
    val errorStatus: LiveData<String> = error

    /** True while a request for values runs. */
    var isLoading = false
        private set

    /**
     * Set before the launch, so a second call returns even while the first is still running. A
     * failure does not reset it, so this model never retries.
     */
    private var devicesRequested = false

    /**
     * Read on every use, so requests always use the currently active account's token.
     */
    private val token: String?
        get() = UserManager.get()?.activeUser?.tokenAccess

    /**
     * Loads the meters with their current readings into the database, once for this model: the
     * screens call it on each new list the database gives.
     */
    fun getTelemetryDevices() {
        if (devicesRequested) return
        devicesRequested = true
        viewModelScope.launch {
            // Only failures are reported here; the meters reach the screens through the manager's
            // LiveData.
            val echo = withContext(Dispatchers.IO) { TelemetryManager.get().loadAllTelemetryDevices(token) }
            if (!echo.isSuccess) error.value = echo.message
        }
    }

    /**
     * Loads the values of meter [deviceId] from [start] to [end] per day, month or year
     * ([periodType] 0, 1 or 2); [srl] spins and [cover] shows meanwhile.
     */
    fun getTelemetryDetails(deviceId: Int, start: DateTime?, end: DateTime?, periodType: Int, srl: SwipeRefreshLayout, cover: View) {
        // If either bound is missing, nothing happens and no progress is shown.
        if (start == null || end == null) return
        isLoading = true
        srl.isRefreshing = true
        cover.show()
        viewModelScope.launch {
            // The module counts the periods from 1.
            val echo = withContext(Dispatchers.IO) {
                // periodType 0 (days) is sent as 1, 1 as 2, and 2 as 3.
                TelemetryManager.get()._loadTelemetryDetail(token, deviceId, start, end, periodType + 1)
            }
            // Reset before the result is checked, so the spinner and cover go away after a failure
            // too.
            isLoading = false
            srl.isRefreshing = false
            cover.hide()
            // A success without a detailModel leaves the previous details in place.
            if (!echo.isSuccess) error.value = echo.message else echo.detailModel?.let { details.value = it }
        }
    }
}
