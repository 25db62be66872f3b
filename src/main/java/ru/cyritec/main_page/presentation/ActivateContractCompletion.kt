package ru.cyritec.main_page.presentation

/**
 * Завершение потока активации контракта.
 * */
internal fun MainPageVM.activateContractCompletion() {
    // Keeps loading on but without text, replacing the activation message shown at start.
    _state.value = MainPageState.Loading(true)
}
