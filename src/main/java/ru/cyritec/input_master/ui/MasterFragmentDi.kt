/*
 * Configures the master fragment's dependency container by extending the application-wide
 * container and then importing the directory, bank, account, master input, bank data and common
 * document modules.
 */
package ru.cyritec.input_master.ui

import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_bank.di.bankModule
import ru.cyritec.directory.di.directoryModule
import ru.cyritec.input_master.di.bankDataModule
import ru.cyritec.input_master.di.commonDocModule
import ru.cyritec.input_master.di.domainCommonDocModule
import ru.cyritec.input_master.di.masterInputModule

object MasterFragmentDi : (DI.MainBuilder) -> Unit {
    override fun invoke(builder: DI.MainBuilder) {
        with(builder) {
            // The application container is extended first, and each import below passes false for
            // overriding, so a module may not redefine a binding already present.
            extend(KodeinDI.appDi)
            import(directoryModule, false)
            import(bankModule, false)
            import(accountModule, false)
            import(masterInputModule, false)
            import(bankDataModule, false)
            import(commonDocModule, false)
            import(domainCommonDocModule, false)
        }
    }
}
