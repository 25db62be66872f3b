package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

/**
 * Запрос на импорт файла
 *
 * @param vboUserId ID пользователя
 * @param companyId ID организации
 * @param sourceSystemId Код системы-источника
 * @param forceReprocess Признак принудительной повторной обработки
 */
@Keep
data class ImportFileRequest(
    val vboUserId: Int,
    val companyId: Int,
    val sourceSystemId: Int = 53,
    val forceReprocess: Boolean = false
)
