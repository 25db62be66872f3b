/*
 * Wires the statement page's view models, use cases, mappers and repository into a Kodein module,
 * then builds a container that extends the app container and imports this module and
 * statementModule. View models are bound per Fragment lifecycle, so each fragment gets its own
 * instance, while domain and data objects are container-wide singletons. Every instance() call is
 * resolved by the parameter type it fills, from any binding visible in kodeinVm.
 */
package ru.cyritec.statement.di

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.data_statement.di.statementModule
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepositoryImpl
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.statement.domain.PeriodicDocConverter
import ru.cyritec.statement.domain.PeriodicDocumentUseCase
import ru.cyritec.statement.domain.model.StatementDoc
import ru.cyritec.filters.domain.statement.GetOperationListUseCase
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementSheetViewModel
import ru.cyritec.statement.domain.PeriodicFormatUseCase
import ru.cyritec.statement.domain.PeriodicRemoveDocumentUseCase
import ru.cyritec.statement.domain.PeriodicSignUseCase
import ru.cyritec.statement.domain.PeriodicStatementInteractor
import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementDocumentSheetViewModel
import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementsViewModel

val statementPageModule = DI.Module("StatementPage") {

    //BINDINGS
    bind<PeriodicStatementsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // context is the Fragment whose lifecycle scopes this binding; KotlinViewModelProvider.of
        // gets it together with a lambda that builds the view model from three injected
        // dependencies.
        KotlinViewModelProvider.of(context) {
            PeriodicStatementsViewModel(instance(), instance(), instance())
        }
    }



    //domain
    bind<PeriodicStatementInteractor>() with singleton { PeriodicStatementInteractorProvider(this) }
    // Each singleton is built on first request and then reused; the provider functions receive the
    // binding scope so they can resolve their own dependencies.
    bind<PeriodicDocumentUseCase>() with singleton { PeriodicDocumentUseCaseFactory(this) }

    bind<PeriodicFormatUseCase>() with singleton { PeriodicFormatUseCaseProvider(this) }

    bind<PeriodicDocConverter>() with singleton { PeriodicDocConverterProvider(this) }

    // The type as StatementDocMapperBindTypeRef writes it, out projections included: the one that
    // PeriodicDocumentUseCaseFactory asks for.
    bind<Mapper<Triple<out List<Format>, out List<Period>, PeriodicalStatementDocument>, StatementDoc>>() with singleton {
        StatementDocMapperProvider(this)
    }

    // Unlike the other two fragment-scoped view models, this one is built by a provider function
    // instead of an inline KotlinViewModelProvider lambda.
    bind<PeriodicStatementSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        PeriodicStatementSheetViewModelProvider(this)
    }

    bind<PeriodicRemoveDocumentUseCase>() with singleton {
        // The single constructor argument is resolved from whatever binding matches its parameter
        // type.
        PeriodicRemoveDocumentUseCase(instance())
    }

    bind<PeriodicSignUseCase>() with singleton {
        PeriodicSignUseCase(instance())
    }

    // the account, card and group statement sheets (BaseStatementSheetFragment)
    bind<GetStatementUseCase>() with singleton { GetStatementUseCaseProvider(this) }
    bind<GetOperationListUseCase>() with singleton { GetOperationListUseCaseProvider(this) }

    //dsources
    bind<PeriodicalStatementDocumentRepository>() with singleton {
        PeriodicalStatementDocumentRepositoryImpl(instance())
    }

    bind<PeriodicStatementDocumentSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            // Each of the six instance() calls infers its type from its constructor position, so
            // reordering parameters changes which bindings are requested.
            PeriodicStatementDocumentSheetViewModel(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }

}
/**
 * Kodein rejects a type bound twice across the app container and the two modules unless overriding
 * is allowed, so a duplicate fails when this container is built.
 */
var kodeinVm = DI {
    extend(KodeinDI.appDi)
    import(statementPageModule)
    import(statementModule)
}
