/*
 * Pairs the ciphertext bytes with the initialization vector needed to decrypt them.
 */
package ru.cyritec.base.data.storage.data

import androidx.annotation.Keep

@Keep
data class CipherTextWrapper(
    val cipherText: ByteArray,
    val initializationVector: ByteArray,
)
