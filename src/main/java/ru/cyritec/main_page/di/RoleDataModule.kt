/*
 * Supplies GetRolesUseCase as a single shared instance backed by the role repository.
 */
package ru.cyritec.main_page.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.data_account.repos.RoleRepoImpl
import ru.cyritec.main_page.domain.user.GetRolesUseCase

val roleDataModule = DI.Module(name = "RoleDataModule") {
    // RoleRepoImpl is requested by its concrete class, so the container needs a binding for that
    // exact type.
    bind<GetRolesUseCase>() with singleton { GetRolesUseCase(instance<RoleRepoImpl>()) }
}
