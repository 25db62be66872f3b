/*
 * A sealed set of close-account screen states, each with a loading flag; only StartError also
 * carries a message.
 */
package ru.cyritec.account.presentation.viewmodel.closeAccount

sealed class CloseAccountState private constructor(val loading: Boolean) {
    class Start(loading: Boolean) : CloseAccountState(loading)
    class StartError(val message: String, loading: Boolean) : CloseAccountState(loading)
    class Setup(loading: Boolean) : CloseAccountState(loading)
}
