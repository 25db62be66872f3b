package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.di.DI
import ru.cyritec.base.KodeinDI

/** Подключает зависимости приложения к DI экрана */
internal object OperationBottomSheetDi : (DI.MainBuilder) -> Unit {
    /**
     * Every binding in the application container is also available in the screen container.
     */
    override fun invoke(builder: DI.MainBuilder) {
        builder.extend(KodeinDI.appDi)
    }
}
