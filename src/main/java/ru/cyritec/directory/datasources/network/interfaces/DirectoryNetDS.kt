/*
 * Declares the network source for two directories; getField106 takes a BIC, a correspondent
 * account and a recipient account number.
 */
package ru.cyritec.directory.datasources.network.interfaces

import ru.cyritec.directory.entities.Directory101Response
import ru.cyritec.directory.entities.Directory106Response

interface DirectoryNetDS {

    suspend fun getField101(): Directory101Response

    suspend fun getField106(bic: String, corrAccountNumber: String, recipientAccountNumber: String): Directory106Response
}
