package ru.cyritec.debug.domain.repository

import ru.cyritec.debug.domain.entity.Stand

/**
 * Репозиторий стендов
 */
interface StandRepository {
    /**
     * Предоставляет список стендов
     *
     * @return список стендов
     */
    fun getStandList(): List<Stand>

    /**
     * Предоставляет текущий стенд
     *
     * @return текущий стенд
     */
    fun getCurrentStand(): Stand

    /**
     * Устанавливает стенд
     *
     * @param stand стенд
     * @return текущий стенд
     */
    fun setStand(stand: Stand): Stand
}
