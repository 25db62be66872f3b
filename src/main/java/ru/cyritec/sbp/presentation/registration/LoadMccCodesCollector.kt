/*
 * Copies each emitted MCC list into the view model's list and its form binding, then reports the
 * "mcc" part as loaded.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.Mcc

class LoadMccCodesCollector(private val viewModel: RegisterFormViewModel) : FlowCollector<List<Mcc>> {
    override suspend fun emit(mcc: List<Mcc>) {
        // Clearing first makes a repeat emission replace the list rather than append duplicates.
        viewModel.mccCodes.clear()
        viewModel.mccCodes.addAll(mcc)
        viewModel.bindForm.mccCodes = mcc
        delay(100)
        viewModel.onPartLoaded("mcc")
    }
}
