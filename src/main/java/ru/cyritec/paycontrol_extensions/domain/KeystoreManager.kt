/*
 * Abstracts per-user PIN storage with a biometry option. KeyManagerImpl verifies with
 * checkPin(User), updates by user id and calls deletePin once a key is deletable.
 */
package ru.cyritec.paycontrol_extensions.domain

import payment.core.User

interface KeystoreManager {

    fun checkPin(user: User, pin: String): Boolean
    fun checkPin(userId: String, pin: String): Boolean

    fun deletePin(userId: String)

    fun generatePin(): String

    fun isBiometryPin(userId: String): Boolean

    fun isExistPin(userId: String): Boolean

    fun savePin(userId: String, pin: String, biometry: Boolean)

    fun updatePin(user: User, pin: String, newPin: String, biometry: Boolean): Boolean
    fun updatePin(userId: String, pin: String, newPin: String, biometry: Boolean): Boolean
}
