/*
 * Looks up users stored on the device, reloading them from KeyManager2 on each call, by id, by
 * case-insensitive name or by public keys in PayControlInfo entries; getUser instead picks from
 * the accounts a LoginSession reports.
 */
package ru.cyritec.paycontrol_extensions.domain.helper

import payment.core.KeyManager2
import payment.core.LoginSession
import payment.core.User
import ru.cyritec.base.util.toHexStringLowerCase
import ru.cyritec.data_document.data.entities.PayControlInfo

internal object UserHelper {
    fun getLocalUserById(userId: String): User? {
        return getLocalUsers().firstOrNull { it.userId == userId }
    }

    fun getLocalUsers(): List<User> {
        return KeyManager2.loadUsers().toList()
    }

    fun getLocalUsersForTransactions(payControlInfo: List<PayControlInfo>): List<User> {
        val localUsers = getLocalUsers()
        if (localUsers.isEmpty()) return emptyList()

        val pubKeysInTransactions =
            HashSet<String>().apply { payControlInfo.forEach { add(it.publicKey) } }
        // A user matches only when the lowercase hex of its key equals an entry key exactly, so
        // entry keys written in upper case never match.
        return localUsers.filter { user ->
            pubKeysInTransactions.any { user.publicKey.toHexStringLowerCase() == it }
        }
    }

    fun getUser(login: LoginSession, userId: String? = null): User? {
        val users = login.findUserAccounts()
        // With an id, the last account having it wins, and if none has it the first account is
        // still returned; e.g. ids [a, b, a] with "b" give the second, with "c" the first.
        return if (userId != null) users.lastOrNull { it.userId == userId } ?: users.firstOrNull()
        else users.firstOrNull()
    }

    fun isExistName(name: String): Boolean {
        return getLocalUsers().any { it.name.equals(name, true) }
    }
}
