/*
 * An account fragment that changes only the input counter, counting characters with dots removed
 * against a fixed maximum of 20.
 */
package ru.cyritec.input_master_new.master.input_items.account

import android.widget.EditText
import android.widget.TextView
import ru.cyritec.input_master_new.master.input_items.masked.MaskedInputItemFragment

class AccountInputItemFragment : MaskedInputItemFragment() {
    companion object {
        const val MAX_LENGTH = 20
    }

    override fun setupInputCounter(editText: EditText?, tvCounter: TextView?) {
        val text = editText?.text.toString()
        // Dots do not count toward the length, so "1234.5678" shows as 8/20.
        val length = text.replace(".", "").length
        tvCounter?.text = "$length/$MAX_LENGTH"
    }
}
