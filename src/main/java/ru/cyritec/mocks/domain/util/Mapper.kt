package ru.cyritec.mocks.domain.util

/**
 * Интерфейс преобразования значений типа FROM в тип TO
 * @param FROM - исходный тип
 * @param TO - целевой тип
 */
interface Mapper<FROM, TO> {
    /**
     * Преобразование значений типа [FROM] в значение типа [TO]
     * @param value - значение типа [FROM]
     * @return значение типа [TO]
     */
    fun transform(value: FROM): TO
}
