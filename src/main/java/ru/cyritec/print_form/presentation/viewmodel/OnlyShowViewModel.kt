/*
 * Shows a file that is already loaded: loadFile returns the model itself as the BodyFile, with no
 * use-case call.
 */
package ru.cyritec.print_form.presentation.viewmodel

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.print_form.presentation.viewmodel.base.BasePrintFormViewModel

class OnlyShowViewModel : BasePrintFormViewModel<BodyFile>() {
    override suspend fun loadFile(): BodyFile? {
        return getModel()
    }
}
