/*
 * The button is either Nothing or a Button with an enable flag, a text resource id and a risk
 * flag.
 */
package ru.cyritec.statement.presentation.model

import ru.cyritec.statement.R

sealed class ButtonState {
    object Nothing : ButtonState()
    data class Button(val enableButton: Boolean, val buttonText: Int = R.string.statements_connect, val showRisk: Boolean = false) :
        ButtonState()
}
