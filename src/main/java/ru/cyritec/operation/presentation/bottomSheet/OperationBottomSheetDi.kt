/*
 * Sets up the screen's Kodein container in two ways. The object only extends the application DI.
 * The builder lambda also pulls in the operation, payment, template, document and bank modules.
 */
package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.data_bank.di.bankModule
import ru.cyritec.data_templates.di.templatesModule
import ru.cyritec.input_master.di.bankDataModule
import ru.cyritec.input_master.di.commonDocModule
import ru.cyritec.operation.di.operationPageModule
import ru.cyritec.payment_forms.di.paymentFormsModule
import ru.cyritec.payment_forms.di.paymentModule
import ru.cyritec.print_form.di.printFormModule
import ru.cyritec.print_form.di.printFormPageModule

/** Подключает зависимости приложения к DI экрана */
internal object OperationBottomSheetDi : (DI.MainBuilder) -> Unit {
    override fun invoke(builder: DI.MainBuilder) {
        builder.extend(KodeinDI.appDi)
    }
}

/**
 * importOnce on the print-form modules skips a module that is already imported into this
 * container, while plain import adds each module here.
 */
internal val operationBottomSheetDi: DI.MainBuilder.() -> Unit = {
    extend(KodeinDI.appDi)
    import(operationPageModule)
    import(paymentModule)
    import(paymentFormsModule)
    import(templatesModule)
    import(commonDocModule)
    import(bankModule)
    import(bankDataModule)
    // the attachments' download-all
    importOnce(printFormModule)
    importOnce(printFormPageModule)
}
