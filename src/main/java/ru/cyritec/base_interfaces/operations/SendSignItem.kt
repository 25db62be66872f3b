/*
 * Plain holder of two sign-send integers and a flag, with equality and hashing over all three
 * fields.
 */
package ru.cyritec.base_interfaces.operations

import androidx.annotation.Keep

@Keep
data class SendSignItem(var signSend: Int, val imgSignSend: Int, val isSignSend: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (other !is SendSignItem) return false
        return other.signSend == this.signSend && other.imgSignSend == this.imgSignSend && other.isSignSend == this.isSignSend
    }
    /**
     * signSend is a var, so changing it changes this hash.
     */
    override fun hashCode(): Int {
        var result = signSend.hashCode()
        result = 31 * result + imgSignSend
        result = 31 * result + if (isSignSend) 1 else 0
        return result
    }
}
