/*
 * Builds one Kodein DI module that pulls in the issue list, issue creation, issue filter and
 * messenger modules under a single name.
 */
package ru.cyritec.support.di

import org.kodein.di.DI
import ru.cyritec.support.presentation.issue.create.createIssueModule
import ru.cyritec.support.presentation.issue.filters.filtersIssueModule
import ru.cyritec.support.presentation.issue.list.issueModule
import ru.cyritec.support.presentation.messenger.messengerModule

/**
 * Because the four feature modules are imported here, a caller registers all of them with one
 * import of supportModule.
 */
val supportModule = DI.Module(
    name = "SupportModule",
    init = {
        import(module = issueModule)
        import(module = createIssueModule)
        import(module = filtersIssueModule)
        import(module = messengerModule)
    }
)
