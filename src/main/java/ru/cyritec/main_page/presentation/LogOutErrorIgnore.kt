/*
 * Ignores logout errors: invoke neither emits nor rethrows.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector

class LogOutErrorIgnore {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
    }
}
