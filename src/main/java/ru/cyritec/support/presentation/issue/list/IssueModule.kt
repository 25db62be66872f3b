/*
 * Kodein DI bindings for the issue list screen: a view model tied to the hosting activity's
 * lifecycle, plus app-wide singletons for the adapter, use cases, repository, mappers and a tagged
 * time transformer. Each instance() call is resolved by type, or by tag where one is given, when
 * the binding is first requested.
 */
package ru.cyritec.support.presentation.issue.list

import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.support.data.issue.IssueAdapterMapper
import ru.cyritec.support.data.issue.IssueRepositoryImpl
import ru.cyritec.support.data.issue.IssueRequestMapper
import ru.cyritec.support.data.issue.IssueResponseMapper
import ru.cyritec.support.data.issue.IssueTimeTransformer
import ru.cyritec.support.data.network.response.IssueResponse
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueAdapterItem
import ru.cyritec.support.domain.entity.IssueQuery
import ru.cyritec.support.domain.entity.Page
import ru.cyritec.support.domain.interactor.GetIssuesAdapterUseCase
import ru.cyritec.support.domain.interactor.RemoveIssuesUseCase
import ru.cyritec.support.domain.repository.IssueRepository

val issueModule = DI.Module("IssueModule") {

    // Scoped to the AppCompatActivity's lifecycle, so each activity gets one view model, and the
    // scoped instance is dropped when that lifecycle ends.
    bind<IssuesListViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            IssuesListViewModel(
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }

    bind<IssueAdapter>() with singleton {
        // The "TimeIssue" tag must match the tagged binding below; an untagged lookup would not
        // find it.
        IssueAdapter(instance("TimeIssue"))
    }

    bind<RemoveIssuesUseCase>() with singleton {
        RemoveIssuesUseCase(instance())
    }

    bind<GetIssuesAdapterUseCase>() with singleton {
        GetIssuesAdapterUseCase(instance(), instance())
    }

    bind<IssueRepository>() with singleton {
        IssueRepositoryImpl(instance(), instance(), instance())
    }

    bind<Mapper<IssueResponse, Issue>>() with singleton {
        IssueResponseMapper()
    }

    bind<Mapper<IssueQuery, Map<String, String>>>() with singleton {
        IssueRequestMapper(instance())
    }

    // Converts the current adapter items paired with a newly loaded page into the list the adapter
    // shows next.
    bind<Mapper<Pair<List<IssueAdapterItem>, Page<Issue>>, List<IssueAdapterItem>>>() with singleton {
        IssueAdapterMapper()
    }

    // Bound only under this tag, so consumers must request it by name.
    bind<TimeTransformer>("TimeIssue") with singleton {
        IssueTimeTransformer(instance())
    }
}
