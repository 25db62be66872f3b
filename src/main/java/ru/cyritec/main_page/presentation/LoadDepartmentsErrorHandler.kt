/*
 * Swallows department load errors: invoke emits nothing and does not rethrow.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.letters.data.entities.Department

class LoadDepartmentsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<List<Department>>, e: Throwable) {}
}
