/*
 * Carries a state number, an optional code that defaults to -1, and a Bundle of extras; the
 * message constructor stores its text under ARG_MESSAGE.
 */
package ru.cyritec.input_master.base

import android.os.Bundle

open class State(val state: Int, val code: Int = -1, val arg: Bundle = Bundle()) {
    companion object {
        const val ARG_MESSAGE = "ARG_MESSAGE"
    }

    constructor(state: Int, message: String) : this(state, arg = Bundle().apply { putString(ARG_MESSAGE, message) })

    /**
     * Returns an empty string when the key is absent or its stored value is null.
     */
    fun getMessage() = if (arg.containsKey(ARG_MESSAGE)) arg.getString(ARG_MESSAGE) ?: "" else ""
}
