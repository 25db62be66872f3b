package ru.cyritec.base_interfaces.wrapper

/**
 * Данный sealed позволяет обработать все возможные состояния данных, которые будут загружаться
 * также мы можем возвращать только нужное состояние, а не все сразу
 */
sealed class LoadableData<out T> {
    object Loading : LoadableData<Nothing>()
    data class Success<out T : Any>(val data: T) : LoadableData<T>()

    data class Exception(val exception: Throwable) : LoadableData<Nothing>()

    /**
     * A Throwable to carry an API error code, not a loading state itself.
     */
    data class ApiException(val errorCode: Int, val errorMessage: String?) : Throwable(errorMessage)

    data class Error(val errorCode: Int, val errorMessage: String?) : LoadableData<Nothing>() {
        /**
         * A null message becomes "No message", so this path never gives a null text.
         */
        constructor(apiException: ApiException) : this(apiException.errorCode, apiException.errorMessage ?: "No message")
    }
}
