/*
 * When logout fails, this handler turns off the loading state and then still clears app data
 * through vm.appClearData with the callback.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector

class LogOutErrorHandler(private val vm: MainPageVM, private val callback: () -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        vm._state.value = MainPageState.Loading(false)
        vm.appClearData(callback)
    }
}
