package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

/**
 * Исключение при создании контрагента
 *
 * @property arrayData Набор ошибок при валидации заполненных полей
 */
@Keep
data class CreateContractorException(
    val arrayData: List<CreateContractorError>
): Exception()
