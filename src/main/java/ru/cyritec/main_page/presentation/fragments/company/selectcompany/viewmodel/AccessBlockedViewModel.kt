/*
 * Starts the view model already in the DONE status, set once during construction.
 */
package ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel

import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class AccessBlockedViewModel : BaseViewModel<String>() {

    init {
        changeState(Status.DONE, true)
    }
}
