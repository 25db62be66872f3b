/*
 * Integer state codes, -1 through 3, kept as members that subclasses inherit.
 */
package ru.cyritec.input_master.base

open class BaseInputMasterStates {
    /**
     * Only this class can reassign it, and it never does.
     */
    var STATE_START = 0
        private set
    val STATE_NOT_DEFINED = -1
    val STATE_LOADING = 1
    val STATE_READY = 2
    val STATE_ERROR = 3

}
