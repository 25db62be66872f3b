/*
 * Declares a suspending source of Role lists, callable from coroutines.
 */
package ru.cyritec.base_interfaces.accounts

import ru.cyritec.base.data.storage.Role

interface RoleRepo {
    suspend fun getRoles(): List<Role>
}
