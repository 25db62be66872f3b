/*
 * Supplies the list of roles by forwarding to RoleRepoImpl.getRoles; being a suspend function, it
 * must be called from a coroutine.
 */
package ru.cyritec.main_page.domain.user

import ru.cyritec.base.data.storage.Role
import ru.cyritec.data_account.repos.RoleRepoImpl

// Use case for getting roles
class GetRolesUseCase(private val repo: RoleRepoImpl) {
    suspend fun getRoles(): List<Role> = repo.getRoles()
}
