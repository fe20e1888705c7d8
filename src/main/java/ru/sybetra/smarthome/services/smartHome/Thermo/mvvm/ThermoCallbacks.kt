/*
 * Adapts module callbacks to LiveData of Events through postValue, so the module may answer from
 * any thread. The aliases reuse the same classes for deleting limits and for readings of
 * ThermoMinMax.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.mvvm

import androidx.lifecycle.MutableLiveData
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoMinMax

/** Posts the outcome of a change of the limits: success, or an error with the server's reason. */
class SaveNotificationsCallback(private val data: MutableLiveData<Event<Void?>>) : Callback.Result {
    /**
     * Success carries no data; the Event only marks that the request completed.
     */
    override fun OnSuccess() = data.postValue(Event.success())

    override fun OnFail(code: Int, msg: String?) = data.postValue(Event.error(msg))
}

typealias DeleteNotificationsCallback = SaveNotificationsCallback

/** Posts the readings loaded, or an error with the server's reason. */
class LoadDataDayCallback<T>(private val data: MutableLiveData<Event<List<T>>>) : Callback.ListResult<T> {
    /**
     * The list is posted as it arrives, for any element type T.
     */
    override fun OnSuccess(list: List<T>) = data.postValue(Event.success(list))

    override fun OnFail(code: Int, msg: String?) = data.postValue(Event.error(msg))
}

typealias LoadDataMonthCallback = LoadDataDayCallback<ThermoMinMax>
