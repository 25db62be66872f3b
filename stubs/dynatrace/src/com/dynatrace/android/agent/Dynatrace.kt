// Stand-in for the Dynatrace OneAgent SDK (not served here): user actions with their values and
// errors, and the identified user, are kept in memory, where a test can read them.
package com.dynatrace.android.agent

object Dynatrace {

    val finishedActions = mutableListOf<DTXAction>()
    var userTag: String? = null
        private set

    @JvmStatic
    fun enterAction(actionName: String): DTXAction = DTXAction(actionName)

    @JvmStatic
    fun identifyUser(userTag: String?) {
        this.userTag = userTag
    }
}

class DTXAction internal constructor(val name: String) {

    val values = mutableListOf<Pair<String, String?>>()
    val errors = mutableListOf<Pair<String, Throwable>>()
    var isFinished = false
        private set

    fun reportValue(valueName: String, value: String?) {
        if (!isFinished) values.add(valueName to value)
    }

    fun reportError(errorName: String, throwable: Throwable) {
        if (!isFinished) errors.add(errorName to throwable)
    }

    fun leaveAction() {
        if (isFinished) return
        isFinished = true
        Dynatrace.finishedActions.add(this)
    }
}
