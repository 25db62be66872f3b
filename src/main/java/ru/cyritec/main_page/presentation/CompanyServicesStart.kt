package ru.cyritec.main_page.presentation

/**
 * Попытка загрузить сервисы организации.
 * */
internal fun MainPageVM.companyServicesStart() {
    // Shows loading without text while the company's services load.
    _state.value =
        MainPageState.Loading(true)
}
