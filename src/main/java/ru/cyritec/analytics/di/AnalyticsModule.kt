/*
 * Registers analytics dependencies in a Kodein module: a Room database, its events DAO, a logger
 * repository and four AnalyticService implementations told apart by tag. Each binding is a
 * singleton, built lazily on first retrieval and then reused. The database needs a Context binding
 * supplied to the same container.
 */
package ru.cyritec.analytics.di

import android.content.Context
import androidx.room.Room
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.analytics.data.dynatrace.DynatraceAnalyticService
import ru.cyritec.analytics.data.firebase.FirebaseAnalyticService
import ru.cyritec.analytics.data.logger.AnalyticDatabase
import ru.cyritec.analytics.data.logger.EventsDao
import ru.cyritec.analytics.data.logger.LoggerAnalyticRepositoryImpl
import ru.cyritec.analytics.data.logger.LoggerAnalyticService
import ru.cyritec.analytics.data.yandex.AppMetricAnalyticService
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository
import ru.cyritec.analytics.domain.service.AnalyticService

val analyticsModule =
    DI.Module("AnalyticsModule") {
        bind<AnalyticDatabase>() with
            singleton {
                // With fallbackToDestructiveMigration, a schema version change without a matching
                // migration makes Room drop and recreate the tables, discarding stored events.
                Room.databaseBuilder(
                    instance<Context>(),
                    AnalyticDatabase::class.java,
                    "analytics.db",
                ).fallbackToDestructiveMigration().build()
            }

        // The DAO is taken from the single database instance, so every consumer shares one
        // database.
        bind<EventsDao>() with singleton { instance<AnalyticDatabase>().eventsDao() }

        bind<LoggerAnalyticRepository>() with singleton { LoggerAnalyticRepositoryImpl(instance()) }

        // No AnalyticService is bound untagged, so callers must request one of these four tags.
        bind<AnalyticService>(tag = "Dynatrace") with singleton { DynatraceAnalyticService(instance()) }
        bind<AnalyticService>(tag = "Firebase") with singleton { FirebaseAnalyticService(instance()) }
        bind<AnalyticService>(tag = "Yandex") with singleton { AppMetricAnalyticService(instance()) }
        bind<AnalyticService>(tag = "Logger") with
            singleton {
                LoggerAnalyticService(instance(), instance())
            }
    }
