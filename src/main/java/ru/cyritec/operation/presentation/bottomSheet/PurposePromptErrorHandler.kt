package ru.cyritec.operation.presentation.bottomSheet

import kotlinx.coroutines.flow.FlowCollector

/**
 * Игнорирует ошибку получения подсказки назначения платежа
 *
 * @param error - возможная ошибка из задействованных сервисов
 */
private suspend fun FlowCollector<String>.ignorePurposePromptError(error: Throwable) = Unit
