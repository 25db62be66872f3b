/*
 * Fetches roles from the network data source and returns the response's data as a role list, or an
 * empty list on error or exception.
 */
package ru.cyritec.data_account.repos

import ru.cyritec.base.data.storage.Role
import ru.cyritec.base_interfaces.accounts.RoleRepo
import ru.cyritec.data_account.entities.ApiRoleResponse
import ru.cyritec.data_account.repos.datasource.network.AccountNetDS

class RoleRepoImpl(private val dataSourceNet: AccountNetDS) : RoleRepo {


    override suspend fun getRoles(): List<Role> {
        return when (val result = dataSourceNet.loadData() as ApiRoleResponse<*>) {
            is ApiRoleResponse.Success<*> -> {
                result.data
            }

            is ApiRoleResponse.Error, is ApiRoleResponse.Exception -> {
                // Error and Exception both give an empty list, so callers cannot tell a failure
                // from having no roles.
                emptyList()
            }
        }
    }
}
