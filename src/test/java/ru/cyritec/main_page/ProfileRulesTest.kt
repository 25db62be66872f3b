package ru.cyritec.main_page

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.authority.di.userModule
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.main_page.domain.exception.PasswordNewException
import ru.cyritec.main_page.domain.exception.PasswordOldException
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePinPswViewModel
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePswViewModel
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SignIn

/** The profile's password checks against the bank: which error each wrong input gives. */
@RunWith(AppTestRunner::class)
class ProfileRulesTest {
    @Test
    fun wrongPasswordsAreRefusedWithTheirOwnErrors() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // The graph the profile screens build for their view models.
            val di = DI { extend(KodeinDI.appDi); import(userModule); import(ru.cyritec.main_page.di.companyPageModule) }
            val useCase = di.direct.instance<UserUseCase>()
            fun change(new: String, old: String) = ChangePswViewModel(di.direct.instance(), useCase).also { it.sendRestore(new, old) }

            // A new password against the bank's rules is the new field's error; a wrong current one the old field's.
            assertTrue(ended(change("short", "Passw0rd!")) is PasswordNewException)
            assertTrue(ended(change("Fresh-Pass9", "Wrong-Pass1")) is PasswordOldException)
            // Both right: the SMS step starts.
            val ok = change("Fresh-Pass9", "Passw0rd!")
            assertEquals(null, ended(ok))
            assertTrue(ok.sessionRecoverId != null)

            // The PIN change asks for the current password.
            val pin = ChangePinPswViewModel(useCase).also { it.checkPsw("Wrong-Pass1") }
            assertTrue(ended(pin) != null)
            assertEquals(null, ended(ChangePinPswViewModel(useCase).also { it.checkPsw("Passw0rd!") }))
        } finally {
            server.stop()
        }
    }

    /** Waits for the view model's answer: the error it ended with, or null when it moved on (CLOSE). */
    private fun ended(vm: BaseViewModel<*>): Exception? {
        var error: Exception? = null
        var end: Status? = null
        vm.errorException.observeForever { if (it != null) error = it }
        vm.status.observeForever { if (it == Status.CLOSE || it == Status.ERROR) end = end ?: it }
        val deadline = System.currentTimeMillis() + 10_000
        while (end == null) {
            check(System.currentTimeMillis() < deadline) { "no answer: ${vm.status.value}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return if (end == Status.ERROR) error ?: Exception("error") else null
    }
}
