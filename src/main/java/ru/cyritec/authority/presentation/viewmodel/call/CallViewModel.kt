/*
 * Declares a view model whose model is a nullable String, with no added behaviour.
 */
package ru.cyritec.authority.presentation.viewmodel.call

import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class CallViewModel : BaseViewModel<String?>()
