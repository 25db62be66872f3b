/*
 * Defines three data-free singleton cases that a when expression can match exhaustively.
 */
package ru.cyritec.authority.data.entities

sealed class UpdateState {
    object ShowError : UpdateState()
    object ShowErrorSign : UpdateState()
    object FileExist : UpdateState()
}
