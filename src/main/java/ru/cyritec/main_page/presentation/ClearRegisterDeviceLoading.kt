/*
 * Ends the registration spinner by publishing a non-loading Loading state.
 */
package ru.cyritec.main_page.presentation

fun MainPageVM.clearRegisterDeviceLoading() {
    _state.value = MainPageState.Loading(false)
}
