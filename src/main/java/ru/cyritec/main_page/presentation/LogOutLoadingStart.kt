/*
 * When the logout flow starts, this sets the main page state to Loading(true).
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector

class LogOutLoadingStart(private val vm: MainPageVM) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        vm._state.value = MainPageState.Loading(true)
    }
}
