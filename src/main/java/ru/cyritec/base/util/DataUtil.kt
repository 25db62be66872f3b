/*
 * Builds a Parcelable.Creator from one parsing lambda; reified T lets newArray create a typed
 * array of nulls.
 */
package ru.cyritec.base.util

import android.os.Parcel
import android.os.Parcelable

inline fun <reified T : Parcelable> createParcel(crossinline createFromParcel: (Parcel) -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = createFromParcel(source)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
