/*
 * Registers the statement page's dependencies into a Kodein container: it first imports
 * operationPageModule, then binds each statement type to a private creator lambda. Each lambda
 * builds its implementation by resolving constructor arguments from the same container through
 * instance(), so the view model pulls in use cases, which in turn pull in repositories and
 * providers. Nothing is built at registration; each instance is created on first request. The view
 * model, statement repository and GetStatementUseCase are kept per Android lifecycle owner, while
 * the other bindings are shared by the whole container.
 */
package ru.cyritec.statement.di

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.operation.di.operationPageModule

/**
 * Implementing Function1 over DI.Builder lets this object be passed wherever a module body of type
 * DI.Builder.() -> Unit is expected.
 */
public object StatementPageModuleLambda : Function1<DI.Builder, Unit> {
    override fun invoke(receiver: DI.Builder) {
        with(receiver) {
            import(operationPageModule, allowOverride = false)
            // Scoped bindings keep one instance per LifecycleOwner.
            bind<StatementViewModel>() with scoped(AndroidLifecycleScope).singleton(creator = statementPageModuleCreator1)
            bind<StatementRepository>() with scoped(AndroidLifecycleScope).singleton(creator = statementPageModuleCreator2)
            bind<CoroutineDispatcher>() with singleton(creator = statementPageModuleCreator3)
            // Plain singleton bindings are created once, on first request, and that one instance
            // is shared across every lifecycle owner.
            bind<LimitRenderer>() with singleton(creator = statementPageModuleCreator4)
            bind<DecreaseLimitUseCase>() with singleton(creator = statementPageModuleCreator5)
            bind<ClearLimitUseCase>() with singleton(creator = statementPageModuleCreator6)
            bind<GetLimitUseCase>() with singleton(creator = statementPageModuleCreator7)
            bind<ResourceProvider>() with singleton(creator = statementPageModuleCreator8)
            bind<RemoveFilterLastUseCase>() with singleton(creator = statementPageModuleCreator9)
            bind<ClearFilterUseCase>() with singleton(creator = statementPageModuleCreator10)
            bind<GetFiltersUseCase>() with singleton(creator = statementPageModuleCreator11)
            bind<UpdateFiltersUseCase>() with singleton(creator = statementPageModuleCreator12)
            bind<GetStatementUseCase>() with scoped(AndroidLifecycleScope).singleton(creator = statementPageModuleCreator13)
        }
    }

    /**
     * Its NoArgBindingDI<LifecycleOwner> context means its arguments are resolved on behalf of the
     * owner that asked for the view model.
     */
    private val statementPageModuleCreator1: NoArgBindingDI<LifecycleOwner>.() -> StatementViewModel = {
        StatementViewModel(handle = instance(), getStatementUseCase = instance(), getLimitUseCase = instance(), getFiltersUseCase = instance(), updateFiltersUseCase = instance(), decreaseStrongLimitUseCase = instance())
    }

    /**
     * The dispatcher is looked up by the tag "IO", so it resolves only a binding registered under
     * that tag.
     */
    private val statementPageModuleCreator2: NoArgBindingDI<LifecycleOwner>.() -> StatementRepository = {
        StatementRepository(ioDispatcher = instance("IO"), getDetailedAccountFlowUseCase = instance(), getAccountCardRepository = instance())
    }

    /**
     * Returns the shared Dispatchers.IO object rather than creating a new dispatcher.
     */
    private val statementPageModuleCreator3: NoArgBindingDI<Any>.() -> CoroutineDispatcher = {
        Dispatchers.IO
    }

    private val statementPageModuleCreator4: NoArgBindingDI<Any>.() -> LimitRenderer = {
        LimitRendererImpl(limitRepository = instance())
    }

    private val statementPageModuleCreator5: NoArgBindingDI<Any>.() -> DecreaseLimitUseCase = {
        DecreaseLimitUseCaseImpl(limitRepository = instance())
    }

    private val statementPageModuleCreator6: NoArgBindingDI<Any>.() -> ClearLimitUseCase = {
        ClearLimitUseCaseImpl(limitRepository = instance())
    }

    private val statementPageModuleCreator7: NoArgBindingDI<Any>.() -> GetLimitUseCase = {
        GetLimitUseCaseImpl(limitRepository = instance())
    }

    private val statementPageModuleCreator8: NoArgBindingDI<Any>.() -> ResourceProvider = {
        ResourceProviderImpl(context = instance())
    }

    private val statementPageModuleCreator9: NoArgBindingDI<Any>.() -> RemoveFilterLastUseCase = {
        RemoveFilterLastUseCaseImpl(filterRepository = instance())
    }

    private val statementPageModuleCreator10: NoArgBindingDI<Any>.() -> ClearFilterUseCase = {
        ClearFilterUseCaseImpl(filterRepository = instance())
    }

    private val statementPageModuleCreator11: NoArgBindingDI<Any>.() -> GetFiltersUseCase = {
        GetFiltersUseCaseImpl(filterRepository = instance())
    }

    private val statementPageModuleCreator12: NoArgBindingDI<Any>.() -> UpdateFiltersUseCase = {
        UpdateFiltersUseCaseImpl(filterRepository = instance())
    }

    /**
     * Because the repository binding is also lifecycle-scoped, each owner's use case gets the
     * repository created for that same owner, while GetFiltersUseCase is the single shared
     * instance.
     */
    private val statementPageModuleCreator13: NoArgBindingDI<LifecycleOwner>.() -> GetStatementUseCase = {
        GetStatementUseCaseImpl(statementRepository = instance(), resourceProvider = instance(), getFiltersUseCase = instance())
    }
}
