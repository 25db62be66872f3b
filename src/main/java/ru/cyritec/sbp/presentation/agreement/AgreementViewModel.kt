/*
 * Declares an empty ViewModel with no state, resolved for the agreement screen.
 */
package ru.cyritec.sbp.presentation.agreement

import androidx.lifecycle.ViewModel

class AgreementViewModel : ViewModel()
