/*
 * Hands out the QrScannerViewModel kept in the fragment's ViewModelStore, so repeated invoke calls
 * for one fragment return the same instance and the argument-free factory runs only when none is
 * stored yet.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.qr.QrScannerViewModel

/**
 * Фабрика получения вью модели
 */
internal object QrScannerViewModelProvider : (NoArgBindingDI<Fragment>) -> QrScannerViewModel {

    override fun invoke(singleton: NoArgBindingDI<Fragment>): QrScannerViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked because T is erased; it is valid only because get asks
                    // for QrScannerViewModel, the one class create builds.
                    @Suppress("UNCHECKED_CAST")
                    return QrScannerViewModel() as T
                }
            })
            .get(QrScannerViewModel::class.java)
    }
}
