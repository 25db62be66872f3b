package ru.cyritec.data_companies.entities

/**
 * With out T, Error and Exception, typed ApiResponse<Nothing>, fit any ApiResponse<T>. Inside this
 * class, Exception means the nested case, hence java.lang.Exception.
 */
sealed class ApiResponse<out T> {
    /**
     * Успешный ответ на API запрос.
     * @param items список доступных компаний
     */
    data class Success<out T>(val items: List<CompaniesListResponse>?) : ApiResponse<T>()

    /**
     * Ошибка при выполнении API запроса.
     * @param errorCode код ошибки
     * @param errorMessage текст ошибки
     */
    data class Error(val errorCode: Int, val errorMessage: String) : ApiResponse<Nothing>()

    /**
     * Исключение, возникшее при отправке запроса.
     * @param exception объект [Exception], содержащий детальную информацию об ошибке
     */
    data class Exception(val exception: java.lang.Exception) : ApiResponse<Nothing>()
}
