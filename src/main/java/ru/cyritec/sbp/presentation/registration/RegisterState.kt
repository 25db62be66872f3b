/*
 * Holds the states the registration screen can be in: two singleton outcomes, a loading flag, an
 * optional error message, and three states that carry a list of InputItemBlock.
 */
package ru.cyritec.sbp.presentation.registration

import java.util.ArrayList
import ru.cyritec.input_master_new.master.InputItemBlock

sealed class RegisterState {
       object Succeed : RegisterState()
       object FieldErrors : RegisterState()
       data class Loading(val state: Boolean) : RegisterState()
       data class Error(val errorMessage: String?) : RegisterState()
       data class ShowMaster(
              val currentInputItemId: String,
              val inputItems: ArrayList<InputItemBlock>
       ) : RegisterState()

       /**
        * The three flags default to false, so a plain form needs only its items.
        */
       data class SetForm(
              val items: ArrayList<InputItemBlock>,
              val isClaim: Boolean = false,
              val isClaimTsp : Boolean = false,
              val isAddTsp: Boolean = false
       ) : RegisterState()

       data class ValidationErrors(
              val items: ArrayList<InputItemBlock>
       ) : RegisterState()
}
