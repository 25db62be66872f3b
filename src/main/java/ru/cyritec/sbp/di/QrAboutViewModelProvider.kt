/*
 * Returns the QrAboutViewModel kept in the Fragment's ViewModelStore. QrAboutViewModelFactory runs
 * only when that store holds none yet, so repeated calls for one fragment share an instance.
 */
package ru.cyritec.sbp.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.presentation.qr.about.QrAboutViewModel

internal object QrAboutViewModelProvider : (NoArgBindingDI<Fragment>) -> QrAboutViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): QrAboutViewModel {
        return ViewModelProvider(singleton.context, QrAboutViewModelFactory(singleton))
            .get(QrAboutViewModel::class.java)
    }
}
