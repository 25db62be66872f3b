/*
 * Registers the requisites feature's Kodein bindings, wiring two mappers into a repository and
 * that into a use case, each built once on first request then shared.
 */
package ru.cyritec.cards.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.data.requisites.AccountRequisitesRepo
import ru.cyritec.cards.data.requisites.AccountRequisitesRepoImpl
import ru.cyritec.cards.data.requisites.RequisitesRequestMapper
import ru.cyritec.cards.data.requisites.RequisitesResponseMapper
import ru.cyritec.cards.data.requisites.request.RequisitesRequest
import ru.cyritec.cards.data.requisites.response.RequisitesResponse
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase

val requisitesModule = DI.Module("RequisitesModule") {
    // Keyed by full generic type, so the two Mapper bindings stay distinct and consumers must
    // request these exact type arguments.
    bind<Mapper<RequisitesResponse, ShareInfo>>() with singleton {
        RequisitesResponseMapper()
    }
    bind<Mapper<Bill, RequisitesRequest>>() with singleton {
        RequisitesRequestMapper(instance())
    }
    bind<AccountRequisitesRepo>() with singleton {
        // Each instance() resolves by constructor parameter type when first built, so binding
        // order here does not matter.
        AccountRequisitesRepoImpl(
            instance(),
            instance(),
            instance()
        )
    }
    bind<GetAccountsRequisitesUseCase>() with singleton {
        GetAccountsRequisitesUseCase(instance())
    }
}
