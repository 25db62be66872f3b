package ru.cyritec.debug.domain.mapper

import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.domain.entity.LogNetwork

/**
 * Интерфейс для конвертации данных типа [LogNetwork] в [LogItem].
 */
interface IDebugLogsConverter {
    /**
     * Конвертирует объект [LogNetwork] в объект [LogItem].
     * @param model Объект сетевого логи.
     * @return Объект логи.
     */
    fun convertToLogItem(model: LogNetwork): LogItem
}
