/*
 * Holds the key count and per-key details that both crash reporters serialize to JSON for
 * user_keys; @Keep stops shrinking from renaming these fields.
 */
package ru.cyritec.base.data.crashlytics

import androidx.annotation.Keep

@Keep
data class Keys(
    val countKeys: Int,
    val list: List<KeyDetails>
) {
    @Keep
    data class KeyDetails(
        val name: String,
        val expiration: Long,
        val isActivated: Boolean,
        val version: String,
    )
}
