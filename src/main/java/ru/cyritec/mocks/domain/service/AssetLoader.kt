package ru.cyritec.mocks.domain.service

import java.io.Reader

/**
 * Интерфейс, предоставляющий возможность читать
 * asset-ресурсы
 */
interface AssetLoader {
    /**
     * Метод чтения ресурса
     * @param fileName - путь к ресурсу
     * @return [Reader] - контент ресурса
     */
    fun read(fileName: String): Reader
}
