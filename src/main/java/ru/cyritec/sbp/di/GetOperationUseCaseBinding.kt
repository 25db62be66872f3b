package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.interactor.GetOperationUseCase
import ru.cyritec.sbp.domain.repository.OperationRepository

internal object GetOperationUseCaseBinding : (NoArgBindingDI<Any>) -> GetOperationUseCase {
    /**
     * The mapper is matched on its exact Triple<Operation?, Operation, Operation?> to OperationItem
     * type, so it must be bound under that same type.
     */
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): GetOperationUseCase {
        return GetOperationUseCase(
            noArgBindingDI.instance<OperationRepository>(),
            noArgBindingDI.instance<Mapper<Triple<Operation?, Operation, Operation?>, OperationItem>>()
        )
    }
}
