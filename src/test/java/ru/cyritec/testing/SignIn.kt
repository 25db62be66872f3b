package ru.cyritec.testing

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.viewmodel.auth.SignInViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.ui.Status

/** Signs in through the login screen's own SignInViewModel.auth (token/userinfo to the bank stand-in started by BankStand.start(), stored by the app's code); returns once signed in. */
object SignIn {
    fun signIn(login: String = "user", password: String = "Passw0rd!") {
        // The graph SignInFragment builds for itself.
        val di = DI { extend(KodeinDI.appDi); import(userModule); import(authPageModule) }
        val vm = SignInViewModel(di.direct.instance(), di.direct.instance())
        vm.auth(login, password)
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.status.value != Status.CLOSE) {
            check(vm.status.value != Status.ERROR && System.currentTimeMillis() < deadline) {
                "sign-in of $login ended in ${vm.status.value}: ${vm.messageError.value}"
            }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        check(TokenManager.getToken().isNotEmpty())
    }
}
