/*
 * Wires the FX page's dependencies into Kodein: presenter, rate storage and use case, data
 * sources, Moshi, two JSON caches and the bank rates API. Most bindings are singletons scoped to
 * AndroidLifecycleScope, so each lifecycle owner gets its own instances. Arguments are resolved by
 * type through instance(), so each needs a binding here or in operationPageModule.
 */
package ru.cyritec.fx_online.di

import android.app.Application
import android.content.Context
import com.squareup.moshi.Moshi
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.operation.di.operationPageModule

internal val fxModule = DI.Module(name = "fxModule") {

    // importOnce skips the import if operationPageModule is already in the container.
    importOnce(operationPageModule)
    bind<FxPagePresenter>() with scoped(AndroidLifecycleScope).singleton { FxPagePresenter(instance(), instance(),  null) }
    bind<CurrencyRatesStorage>() with scoped(AndroidLifecycleScope).singleton { InMemoryRatesStorage() }
    bind<CbrCurrencyRatesUseCase>() with scoped(AndroidLifecycleScope).singleton { CbrCurrencyRatesUseCase() }
    bind<CbrFxPageDataSource>() with scoped(AndroidLifecycleScope).singleton { CbfFxPageDataSourceImpl(instance()) }
    bind<Moshi>() with scoped(AndroidLifecycleScope).singleton { Moshi.Builder().build() }
    bind<GenericJson.Parcelable.FxPageDataCache>() with scoped(AndroidLifecycleScope).singleton { 
        // Needs an Application binding in the container; this cache and the CBRF cache use
        // separate preference files, so their entries never overwrite each other.
        val appContext : Application = instance()
        val prefs1 = appContext.getSharedPreferences("fx_cache", Context.MODE_PRIVATE)
        GenericJson.Parcelable.FxPageDataCacheImpl<FxPageDataRaw>(prefs1, null, FxPageDataRaw.serializer())
    }
    bind<GenericJson.Cbrf.CbrfDataCache>() with scoped(AndroidLifecycleScope).singleton {
        val appContext : Application = instance()
        val prefs1 = appContext.getSharedPreferences("cbrf_cache", Context.MODE_PRIVATE)
        GenericJson.Cbrf.CbrfDataCacheImpl<CbrfRates>(prefs1, null, CbrfRates.serializer())
    }

    bind<FxPageDataSource>() with scoped(AndroidLifecycleScope).singleton { FxPageDataSourceImpl(instance(), instance(), instance(), instance()) }

    // Plain singleton, so one instance is shared across lifecycle owners.
    bind<FxPageLocalMualDataLoader>() with singleton { FxPageLocalMualDataLoader(instance()) }

    // Built once per module definition and captured by the JsonRatesBankApi binding below.
    val contextUrl = "https://api.bank.example/".plus(if ("prod" == "preprod") "vbo-api/api/v2" else "vbo-api/api/v1").plus("/stockQuotes")

    bind<JsonRatesBankApi>() with scoped(AndroidLifecycleScope).singleton {
        JsonRatesBankApi(contextUrl, instance(), instance(), instance(), instance())
    }

    bind<FxPageBankRatesDataSource>() with singleton { FxPageBankRatesDataSourceImpl(instance(), null, instance()) }

}
