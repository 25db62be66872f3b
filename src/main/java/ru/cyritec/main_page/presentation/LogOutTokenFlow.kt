/*
 * When logOut is true, this resets the notification token and then switches to clearing the
 * device; otherwise it emits Unit once.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class LogOutTokenFlow(private val vm: MainPageVM) {
    operator fun invoke(logOut: Boolean) =
        if (logOut) vm.notificationTokenService.resetToken().flatMapLatest {
            ClearDeviceOnLogOut(vm)(it)
        }
        else flowOf(Unit)
}
