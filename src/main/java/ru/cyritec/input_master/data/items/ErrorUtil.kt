/*
 * Russian validation messages for input items: required field, invalid value and no bank selected.
 */
package ru.cyritec.input_master.data.items

object ErrorUtil {

    const val REQUIRED_FIELD =
        "Поле обязательно для заполнения."
    const val INVALID_FIELD_VALUE = "Неверное значение поля, проверьте данные."
    const val BANK_NO_SELECTED = "Не выбран банк"

}
