/*
 * Stray results from the object passed to d are logged and closed, and a companion holds unrelated
 * static helpers that share no state. Most of these helpers map small integer codes to name
 * strings. The rest do null checks, parcel reads and writes, string concatenation, and post a
 * loading state to a MutableLiveData.
 */
package app.imagecapture

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.lifecycle.MutableLiveData

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.s_2
import kotlin.jvm.internal.y_2

import flags.FlagStore

import ru.cyritec.sbp.presentation.operation.preview.SbpOperationState

import xf.k_2

import z.r0_2

class ImageCaptureUtils : r0_2.a_2 {

    /**
     * Calls f() on the given object and closes the result through use after logging it. An
     * IllegalStateException from f() or from the close is caught and logged, so this callback
     * never rethrows it.
     */
    override fun d(imageReader: r0_2) {
        try {
            imageReader.f().use { prev ->
                // The stray image is only logged; use closes it afterwards.
                Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: $prev")
            }
        } catch (e: IllegalStateException) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e)
        }
    }

    companion object {

        /**
         * Returns the flag read at index i. A null read throws NullPointerException with the given
         * error text as the subject, e.g. error "enabled" gives "enabled must not be null".
         */
        @JvmStatic
        fun getNonNullBoolean(reader: FlagStore.Reader, i: Int, error: String): Boolean {
            return reader.readFlag(i) ?: throw NullPointerException("$error must not be null")
        }

        /**
         * This name mapper and the ones below it return the literal text "null", not a null
         * reference, for any code they do not list, including 0 and negatives.
         */
        @JvmStatic
        fun statusName(n: Int): String = when (n) {
            1 -> "OK"
            2 -> "BAD_CONFIG"

            else -> "null"
        }

        @JvmStatic
        fun flexibilityName(n: Int): String = when (n) {
            1 -> "INFLEXIBLE"
            2 -> "FLEXIBLE_UPPER_BOUND"
            3 -> "FLEXIBLE_LOWER_BOUND"

            else -> "null"
        }

        @JvmStatic
        fun imageFormatName(n: Int): String = when (n) {
            1 -> "PRIV"
            2 -> "YUV"
            3 -> "JPEG"
            4 -> "RAW"

            else -> "null"
        }


        @JvmStatic
        fun varianceName(n: Int): String = when (n) {
            1 -> "INVARIANT"
            2 -> "IN"
            3 -> "OUT"

            else -> "null"
        }

        /**
         * Uses the value setter, so as with any MutableLiveData.setValue call it must run on the
         * main thread.
         */
        @JvmStatic
        fun postLoadingState(isLoading: Boolean, operationState: MutableLiveData<SbpOperationState>) {
            operationState.value = SbpOperationState.Loading(isLoading)
        }

        @JvmStatic
        fun jsonTokenName(n: Int): String = when (n) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"

            else -> "null"
        }

        /**
         * Creates one object from the parcel's current read position and appends it, even if the
         * creator returns null. The result is offset plus step, e.g. offset 4 and step 1 give 5.
         */
        @JvmStatic
        fun addParcelableToList(creator: Parcelable.Creator<*>, parcel: Parcel, list: ArrayList<Any?>, offset: Int, step: Int): Int {
            list.add(creator.createFromParcel(parcel))
            return offset + step
        }

        @JvmStatic
        fun anchorTypeName(n: Int): String = when (n) {
            1 -> "UNKNOWN"
            2 -> "HORIZONTAL_DIMENSION"
            3 -> "VERTICAL_DIMENSION"
            4 -> "LEFT"
            5 -> "RIGHT"
            6 -> "TOP"
            7 -> "BOTTOM"
            8 -> "BASELINE"

            else -> "null"
        }

        /**
         * Codes 4 and 5 are allowed and 1 to 3 are not. Any other code throws a
         * NullPointerException without a message.
         */
        @JvmStatic
        fun isAllowedState(state: Int): Boolean {
            return when (state) {
                1 -> false
                2 -> false
                3 -> false
                4 -> true
                5 -> true

                else -> throw NullPointerException()
            }
        }

        /**
         * Null parts become the text "null", e.g. (null, '-', "b") gives "null-b".
         */
        @JvmStatic
        fun concatWithChar(prefix: String?, char: Char, suffix: String?): String {
            return prefix + char + suffix
        }

        /**
         * StringBuilder.append writes a null argument as "null", so no part is skipped.
         */
        @JvmStatic
        fun concatStrings(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun reflectProperty(javaClass: Class<*>, name: String, signature: String): k_2 {
            return y_2.d(s_2(javaClass, name, signature))
        }

        /**
         * Writes the int and then the double, so whoever reads the parcel must read them in that
         * order.
         */
        @JvmStatic
        fun writeIntAndDouble(parcel: Parcel, value: Int, number: Double) {
            parcel.writeInt(value)
            parcel.writeDouble(number)
        }

        // Checks each value against null, naming it in the failure.
        @JvmStatic
        fun assertEqualPairs(timeWarningTitle: String?, getTimeWarningTitle: String, timeWarningSubtitle: String?, getTimeWarningSubtitle: String, timeWarningNavBtn: String?, getTimeWarningNavBtn: String) {
            // These helpers compare nothing. Each second argument is only the parameter name used
            // in the failure message, and the first null found throws before the later values are
            // checked.
            Intrinsics.checkNotNullParameter(timeWarningTitle, getTimeWarningTitle)
            Intrinsics.checkNotNullParameter(timeWarningSubtitle, getTimeWarningSubtitle)
            Intrinsics.checkNotNullParameter(timeWarningNavBtn, getTimeWarningNavBtn)
        }

        // Checks each value against null, naming it in the failure.
        @JvmStatic
        fun assertEqualQuads(name: String?, getName: String, pan: String?, getPan: String, sum: String?, getSum: String, message: String?, getMessage: String) {
            Intrinsics.checkNotNullParameter(name, getName)
            Intrinsics.checkNotNullParameter(pan, getPan)
            Intrinsics.checkNotNullParameter(sum, getSum)
            Intrinsics.checkNotNullParameter(message, getMessage)
        }
    }
}
