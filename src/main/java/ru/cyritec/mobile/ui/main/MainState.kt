/*
 * Screen states that NavVM sends to MainActivity: show transactions now, after a delay, or show
 * login.
 */
package ru.cyritec.mobile.ui.main

sealed class MainState {
    class ShowTransaction(val userId:String):MainState()
    class ShowTransactionDelay(val userId:String, val timeDelay:Long):MainState()
    object ShowLogin:MainState()
}
