package ru.cyritec.debug.domain.service

import android.net.Uri

/**
 * Сервис для работы с системными логами приложения.
 */
interface LogCatService {
    /**
     * Возвращает [Uri] сохранённых системных логов приложения,
     * отфильтрованных по указанным тегам.
     *
     * @param tags Теги для фильтрации логов.
     * @return [Uri] файла с логами.
     */
    fun getLogsCatUri(tags: String): Uri
}
