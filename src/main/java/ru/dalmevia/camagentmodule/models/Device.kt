package ru.dalmevia.camagentmodule.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A camera or intercom the account added through the camera agent. The server lists it by its
 * number; the type is set from the list it came in.
 */
class Device(val number: String?, var type: DeviceType?) : Parcelable {

    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()?.let(DeviceType::valueOf))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(type?.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel) = Device(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Device>(size)
        }
    }
}
