/*
 * A callback that hands each received print-form file to the view model.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

/**
 * Обработчик печатной формы
 */
internal class PrintFormFileHandler(private val model: FormViewModel) : (Any) -> Unit {
    override fun invoke(file: Any) {
        // The file is passed through unchanged, whatever its type.
        model._file.postValue(file)
    }
}
