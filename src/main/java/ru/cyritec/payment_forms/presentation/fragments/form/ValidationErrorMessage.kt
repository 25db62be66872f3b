/*
 * A function object that maps a validation error to its message text, for use with calls such as
 * map.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.base_interfaces.payment.ValidationError

/**
 * Получение сообщения об ошибке валидации
 */
internal object ValidationErrorMessage : (ValidationError) -> CharSequence {
    override fun invoke(it: ValidationError): CharSequence = it.errorMessage
}
