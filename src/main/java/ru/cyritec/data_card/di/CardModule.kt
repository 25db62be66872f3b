package ru.cyritec.data_card.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.data_card.cards.repos.CardNetworkRepoImpl
import ru.cyritec.data_card.cards.repos.CardRepo
import ru.cyritec.data_card.cards.repos.datasource.CardDataSource
import ru.cyritec.data_card.cards.repos.datasource.network.CardNetDS

val cardModule = DI.Module("Card") {
    // Both are singletons, so one CardNetDS is shared; retro's type must be bound in the
    // container or resolution fails.
    bind<CardDataSource>() with singleton {
        CardNetDS(
            retro = instance()
        )
    }
    bind<CardRepo>() with singleton {
        // dataSource resolves to the CardDataSource singleton above.
        CardNetworkRepoImpl(
            dataSource = instance()
        )
    }
}
