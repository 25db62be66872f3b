/*
 * Holds a keyboard height that starts at zero.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.ViewModel

class PaycontrolViewModel : ViewModel() {

    var keyboardHeight = 0

}
