/*
 * Builds a QrAboutViewModel from a Fragment-scoped Kodein container, resolving a Context and a
 * TimeTransformer. The Context comes from the untagged binding. The TimeTransformer comes only
 * from the binding tagged DateQrExpiration, so an untagged TimeTransformer would not be picked
 * here.
 */
package ru.cyritec.sbp.di

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.presentation.qr.about.QrAboutViewModel

class QrAboutViewModelFactory(
    private val singleton: NoArgBindingDI<Fragment>
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and casts the new view model to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return QrAboutViewModel(
            singleton.directDI.Instance(
                typeToken(QrAboutContextRef().superType) as TypeToken<Context>, null
            ),
            singleton.directDI.Instance(
                typeToken(QrAboutTimeTransformerRef().superType) as TypeToken<TimeTransformer>,
                "DateQrExpiration"
            )
        ) as T
    }
}
