/*
 * Success handler that ignores the Unit value and runs actionOk.
 */
package ru.cyritec.statement.presentation.viewmodel

class OnClickRemoveActionOk(private val actionOk: () -> Unit) {
    suspend operator fun invoke(value: Unit) {
        actionOk()
    }
}
