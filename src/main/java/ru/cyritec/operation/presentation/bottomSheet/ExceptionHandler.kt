/*
 * Builds a CoroutineExceptionHandler that relaunches on the main dispatcher in viewModelScope and
 * passes any uncaught coroutine error to handleOperationException.
 */
package ru.cyritec.operation.presentation.bottomSheet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Хандлер ошибок
 *
 * @return - функция хандлинга ошибок
 */
internal fun OperationBottomSheetViewModel.exceptionHandler() =
    CoroutineExceptionHandler { _, e ->
        viewModelScope.launch(Dispatchers.Main) {
            handleOperationException(e)
        }
    }
