/*
 * Kodein module for the issue-creation screen: it supplies a view model scoped to each activity,
 * plus the use cases, repositories and request mappers behind it, which live as singletons for the
 * whole container. Bindings are resolved lazily when first requested, so the order they are
 * declared in does not matter.
 */
package ru.cyritec.support.presentation.issue.create

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import org.kodein.di.android.x.AndroidLifecycleScope

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.support.data.create.IssueCreateRepositoryImpl
import ru.cyritec.support.data.create.IssueCreateRequestMapper
import ru.cyritec.support.data.file.FileRepositoryImpl
import ru.cyritec.support.data.file.FileRequestMapper
import ru.cyritec.support.data.network.request.CreateIssueRequest
import ru.cyritec.support.data.network.request.UploadRequest
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.IssueCreate
import ru.cyritec.support.domain.interactor.CreateIssueUseCase
import ru.cyritec.support.domain.interactor.UploadFileUseCase
import ru.cyritec.support.domain.repository.FileRepository
import ru.cyritec.support.domain.repository.IssueCreateRepository

val createIssueModule = DI.Module("CreateIssueModule") {
    // One view model per activity, created through a ViewModelProvider factory
    bind<CreateIssueViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope.multiItem).singleton {
        // The activity from the Kodein scope is the ViewModelStore owner, so the factory runs only
        // when that store has no CreateIssueViewModel yet; otherwise the existing one is returned.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass, and the cast holds because the get call below asks
            // only for CreateIssueViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CreateIssueViewModel(instance(), instance(), instance(), instance()) as T
        }).get(CreateIssueViewModel::class.java)
    }

    bind<CreateIssueUseCase>() with singleton { CreateIssueUseCase(instance()) }
    bind<IssueCreateRepository>() with singleton { IssueCreateRepositoryImpl(instance(), instance()) }
    // The two Mapper bindings differ only in their generic arguments, and Kodein keys bindings by
    // the full generic type.
    bind<Mapper<IssueCreate, CreateIssueRequest>>() with singleton { IssueCreateRequestMapper() }
    bind<UploadFileUseCase>() with singleton { UploadFileUseCase(instance()) }
    bind<FileRepository>() with singleton { FileRepositoryImpl(instance(), instance()) }
    bind<Mapper<File, UploadRequest>>() with singleton { FileRequestMapper(instance()) }
}
