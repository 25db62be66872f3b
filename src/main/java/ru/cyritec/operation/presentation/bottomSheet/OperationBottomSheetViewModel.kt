package ru.cyritec.operation.presentation.bottomSheet

fun String.letIfNotBlank(callback: (String) -> Unit) {
    // Empty and whitespace-only strings are skipped; the callback receives the string unchanged.
    if (!isBlank()) callback(this)
}
