package ru.cyritec.main_page.presentation

import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.data_bank.di.bankModule
import ru.cyritec.data_companies.di.companiesModule
import ru.cyritec.input_master.di.bankDataModule
import ru.cyritec.letters.data.di.departmentsPageModule
import ru.cyritec.letters.di.lettersModule
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.notification.di.notificationModule
import ru.cyritec.operation.di.operationPageModule

/**
 * Зависимости главного экрана.
 * */
internal val mainPageDiModule: DI.MainBuilder.() -> Unit = {
    extend(KodeinDI.appDi)
    import(companiesModule, false)
    import(lettersModule, false)
    import(companyPageModule, false)
    import(operationPageModule, false)
    import(bankModule, false)
    import(bankDataModule, false)
    import(departmentsPageModule, false)
    import(notificationModule, false)
}
