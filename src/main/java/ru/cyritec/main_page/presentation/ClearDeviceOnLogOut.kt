/*
 * Calls update on vm.clearDeviceUseCase with an empty string and ignores the token-reset value.
 */
package ru.cyritec.main_page.presentation

class ClearDeviceOnLogOut(private val vm: MainPageVM) {

    operator fun invoke(tokenReset: Unit) = vm.clearDeviceUseCase.update("")
}
