package ru.cyritec.main_page.presentation.fragments.company.companyroot

import org.kodein.di.DI
import ru.cyritec.account.di.accountPageModule
import ru.cyritec.base.KodeinDI
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_companies.di.companiesModule
import ru.cyritec.data_operations.di.operationsModule
import ru.cyritec.main_page.di.accountGroupPageModule
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.operation.di.operationPageModule

/**
 * Inherits every app-level binding and adds the company, account, operation and page modules this
 * screen resolves. Built for each screen, as the other screens build theirs, so it extends the
 * running App's graph.
 */
internal val companyRootDi
    get() = DI {
        extend(KodeinDI.appDi)

        import(companiesModule)
        import(companyPageModule)
        import(accountModule)
        import(accountPageModule)
        import(accountGroupPageModule)
        import(operationsModule)
        import(operationPageModule)
    }
