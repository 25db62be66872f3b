/*
 * Builds the dependency container for the letter detail sheet. It adds the letters, operation,
 * departments and print-form modules on top of the application-wide Kodein container.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.letters.data.di.departmentsPageModule
import ru.cyritec.letters.di.lettersModule
import ru.cyritec.operation.di.operationPageModule
import ru.cyritec.print_form.di.printFormModule
import ru.cyritec.print_form.di.printFormPageModule

object LettersDetailDi : (DI.MainBuilder) -> Unit {

    override fun invoke(builder: DI.MainBuilder) {
        with(builder) {
            // Extending makes every binding of the app-wide container available in this one.
            extend(KodeinDI.appDi)
            import(lettersModule)
            import(operationPageModule)
            import(departmentsPageModule)
            // the attachments' download-all
            import(printFormModule)
            import(printFormPageModule)
        }
    }
}
