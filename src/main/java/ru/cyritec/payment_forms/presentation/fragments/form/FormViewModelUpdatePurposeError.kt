package ru.cyritec.payment_forms.presentation.fragments.form

import kotlinx.coroutines.flow.FlowCollector

/**
 * Swallows the error without emitting, so collectors receive no purpose value.
 */
private suspend fun FlowCollector<String>.onUpdatePurposeError(error: Throwable) {
    // Ошибка получения назначения платежа игнорируется
}
