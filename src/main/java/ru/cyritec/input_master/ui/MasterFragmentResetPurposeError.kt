/*
 * After an error, the purpose is reset by requesting a new one.
 */
package ru.cyritec.input_master.ui

fun MasterFragment.resetPurposeOnError() {
    getNewPurpose()
}
