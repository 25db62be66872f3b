/*
 * Describes one company's rights; toString emits Moshi JSON, which Prefs.setRole joins and
 * Prefs.getRole parses back.
 */
package ru.cyritec.base.data.storage

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class Role(
    val rights: Int,
    val companyId: Long? = null,
    val hasSignRight: Boolean,
    val isAcceptor: Boolean,
    val acceptorAccounts: List<String> = emptyList()
){
    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(Role::class.java).toJson(this)
    }
}
