/*
 * Declares storing and reading one token, with null allowed both ways.
 */
package ru.cyritec.base.domain.service

interface TokenService {
    fun setToken(token: String?)
    fun getToken(): String?
}
