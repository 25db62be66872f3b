/*
 * Fetches the role list from the network source, passing successful data straight through and
 * returning an empty list for Error or Exception responses.
 */
package ru.cyritec.data_account.repos

import ru.cyritec.base.data.storage.Role
import ru.cyritec.base_interfaces.accounts.RoleRepo
import ru.cyritec.data_account.entities.ApiRoleResponse
import ru.cyritec.data_account.repos.datasource.network.AccountNetDS

class AccountsRequisitesRepoImpl(private val dataSourceNet : AccountNetDS): RoleRepo {

    override suspend fun getRoles(): List<Role> {
        // This loadData call takes no company id.
        return when (val response = dataSourceNet.loadData()) {
            is ApiRoleResponse.Success<*> -> response.data
            is ApiRoleResponse.Error, is ApiRoleResponse.Exception -> emptyList()
        }
    }


}
