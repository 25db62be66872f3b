/*
 * Two singleton actions, Save and Send; Serializable lets either be stored in a Bundle.
 */
package ru.cyritec.payment_forms.presentation.activity.form

import java.io.Serializable

sealed class FormAction : Serializable {
    object Save : FormAction()
    object Send : FormAction()
}
