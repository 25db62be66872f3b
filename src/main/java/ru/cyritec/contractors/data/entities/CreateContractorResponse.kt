package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

/**
 * Данные ответа при создании контрагента
 *
 * @property arrayData Набор ошибок при заполнении полей
 */
@Keep
data class CreateContractorResponse(
    val arrayData: List<CreateContractorError>? = null
)
