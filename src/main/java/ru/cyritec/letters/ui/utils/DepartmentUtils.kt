/*
 * Resolves a recipient id to a name by searching every department's recipients; a miss yields
 * null.
 */
package ru.cyritec.letters.ui.utils

import ru.cyritec.letters.data.entities.Department

object DepartmentUtils {
    /**
     * When several departments hold the id, the first one in list order wins.
     */
    fun getDirectionName(departmentId: Int, departments: List<Department>): String? =
        departments.find { dept -> dept.recipients.any { it.id == departmentId } }?.name

    fun getRecipientName(departmentId: Int, departments: List<Department>): String? =
        departments
            .flatMap { it.recipients }
            .find { it.id == departmentId }
            ?.name
}
