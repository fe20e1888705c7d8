/*
 * Parcels a model as one Gson JSON string, which Creator reads back into the class it was given.
 * Subclasses need no Parcel code, and every field must survive a Gson round trip.
 */
package ru.dalmevia.camagentmodule.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A model that crosses bundles as its JSON text, every field included. */
abstract class JsonParcelable : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0

    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T = Gson().fromJson(parcel.readString(), type)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
