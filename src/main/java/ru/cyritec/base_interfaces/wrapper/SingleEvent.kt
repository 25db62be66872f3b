package ru.cyritec.base_interfaces.wrapper

/**
 * Данный класс не дает многократно получить один и тот же ивент.
 * Происходит это потому, что в реактивном подходе нам доступны события, которые мы
 * хотим получить только один раз. И если мы оставим вариант наблюдения с помощью такого
 * состояния, то нам нужно придумывать путь обхода повторного отлова события.
 * Соответственно использование данной обертки позволит решить данную проблему
 */
open class SingleEvent<out T>(private val data: T) {

    var hasBeenHandled = false
        private set

    /**
     * Only the first call returns the data; every later call returns null.
     */
    fun getDataIfNotHandled(): T? =
            if (hasBeenHandled) null else {
                hasBeenHandled = true
                data
            }

    /**
     * Reads the data without marking it handled.
     */
    fun peekContent(): T = data
}
