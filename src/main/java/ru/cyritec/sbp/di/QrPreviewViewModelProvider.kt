/*
 * Returns the QrPreviewViewModel stored for the activity. The factory runs only when the
 * activity's ViewModelStore has none, so later calls for that activity get the same model.
 */
package ru.cyritec.sbp.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.presentation.qr.preview.QrPreviewViewModel

internal object QrPreviewViewModelProvider : (NoArgBindingDI<AppCompatActivity>) -> QrPreviewViewModel {
    override fun invoke(singleton: NoArgBindingDI<AppCompatActivity>): QrPreviewViewModel {
        return ViewModelProvider(singleton.context, QrPreviewViewModelFactory(singleton))
            .get(QrPreviewViewModel::class.java)
    }
}
