package ru.cyritec.sbp.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.presentation.qr.list.QrListViewModel

/**
 * Получает [QrListViewModel] через [ViewModelProvider] фрагмента из контекста привязки.
 */
internal val QrListViewModelSingleton: NoArgBindingDI<Fragment>.() -> QrListViewModel = {
    ViewModelProvider(context, QrListViewModelFactory(this)).get(QrListViewModel::class.java)
}
