/*
 * Wires the companies data layer into a Kodein container. Database and network data sources are
 * singletons shared by both repository implementations, and the mappers are handed only to
 * CompaniesRepositoryImpl. Singletons are built on first request, so the order of bindings in this
 * block does not matter. LocalRepositoryImpl, NetworkClient and Prefs are not bound here, so they
 * must come from another module in the same container.
 */
package ru.cyritec.data_companies.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.UserBox
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.companies.ClientsRequestBody
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.CompaniesRepo
import ru.cyritec.base_interfaces.companies.CompaniesRepository
import ru.cyritec.data_companies.CompaniesRepoImpl
import ru.cyritec.data_companies.CompaniesRepositoryImpl
import ru.cyritec.data_companies.entities.CompaniesListResponse
import ru.cyritec.data_companies.mappers.CompaniesRequestMapper
import ru.cyritec.data_companies.mappers.CompaniesResponseMapper
import ru.cyritec.data_companies.repos.datasources.db.CompaniesDBDS
import ru.cyritec.data_companies.repos.datasources.network.CompaniesNetDS

val companiesModule = DI.Module("Companies") {
    bind<CompaniesDBDS>() with singleton { CompaniesDBDS(instance<LocalRepositoryImpl>()) }
    bind<CompaniesNetDS>() with singleton { CompaniesNetDS(instance<NetworkClient>()) }
    // CompaniesRepositoryImpl below receives this same CompaniesNetDS and Prefs instance.
    bind<CompaniesRepoImpl>() with singleton { CompaniesRepoImpl(instance<CompaniesDBDS>(), instance<CompaniesNetDS>(), instance<Prefs>()) }
    // Use cases ask for the interface; it is the same repository instance.
    bind<CompaniesRepo>() with singleton { instance<CompaniesRepoImpl>() }

    // The mappers are looked up by their full generic type, so these type arguments must match the
    // bindings below exactly.
    bind<CompaniesRepository>() with singleton { CompaniesRepositoryImpl(
        instance<CompaniesNetDS>(),
        instance<Prefs>(),
        instance<Mapper<List<UserBox>, ClientsRequestBody>>(),
        instance<Mapper<List<CompaniesListResponse>, List<Company>>>()
    ) }

    bind<Mapper<List<UserBox>, ClientsRequestBody>>() with singleton { CompaniesRequestMapper() }
    bind<Mapper<List<CompaniesListResponse>, List<Company>>>() with singleton { CompaniesResponseMapper() }
}
