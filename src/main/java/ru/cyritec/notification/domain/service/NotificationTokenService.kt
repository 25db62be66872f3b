/*
 * Reading and resetting the token return Flows; setToken is synchronous.
 */
package ru.cyritec.notification.domain.service

import kotlinx.coroutines.flow.Flow

interface NotificationTokenService {
    fun getToken(): Flow<String>

    fun resetToken(): Flow<Unit>

    fun setToken(token: String)
}
