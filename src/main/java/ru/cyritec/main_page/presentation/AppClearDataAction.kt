package ru.cyritec.main_page.presentation

/**
 * Выполняет переданное действие после очистки данных.
 * */
internal fun appClearDataAction(action: () -> Unit) {
    // Invokes the action at once, on the caller's thread.
    return action()
}
