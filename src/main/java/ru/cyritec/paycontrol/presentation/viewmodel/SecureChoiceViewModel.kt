/*
 * Holds one mutable IssuingMode for the key issuing choice screen, with no other state or logic.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.paycontrol.entities.IssuingMode

class SecureChoiceViewModel: BaseViewModel<String>() {
        var issuingMode = IssuingMode()
}
