/*
 * Wraps the container's UserRepo in a new UserUseCase each time the binding invokes this function.
 */
package ru.cyritec.main_page.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.data.repos.UserRepo
import ru.cyritec.authority.di.UserUseCase

internal object UserUseCaseDefinition : (NoArgBindingDI<Any>) -> UserUseCase {
    override fun invoke(dkodein: NoArgBindingDI<Any>): UserUseCase {
        val repo: UserRepo = dkodein.instance()
        return UserUseCase(repo)
    }
}
