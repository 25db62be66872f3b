/*
 * Registers the info page dependencies with Kodein: InfoViewModel comes from a ViewModelProvider
 * whose factory pulls GetCardListUseCase from the container, and that use case is one shared
 * instance built from a CardRepo bound outside this module.
 */
package ru.cyritec.common_ui_info.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.common_ui_info.domain.GetCardListUseCase
import ru.cyritec.common_ui_info.presentation.viewmodel.InfoViewModel
import ru.cyritec.data_card.cards.repos.CardRepo

val infoPageModule = DI.Module("InfoPage") {
    // Cached once per Fragment lifecycle; context is that Fragment, so the ViewModel is kept in
    // the Fragment's own store.
    bind<InfoViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Resolved only when the provider's store holds no InfoViewModel yet.
                    val getCardListUseCase: GetCardListUseCase = instance()
                    return InfoViewModel(getCardListUseCase) as T
                }
            }
        ).get(InfoViewModel::class.java)
    }

    bind<GetCardListUseCase>() with singleton {
        val repo: CardRepo = instance()
        GetCardListUseCase(repo)
    }
}
