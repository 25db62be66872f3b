/*
 * Turns a parsed departments response into domain Department objects, one for each letter route,
 * with each of its routes becoming a Recipient.
 */
package ru.cyritec.letters.data.entities

import ru.cyritec.base.domain.util.Mapper

class DepartmentResponseToDepartmentsListMapper :
    Mapper<DepartmentsResponse, List<Department>> {
    override fun transform(value: DepartmentsResponse): List<Department> {
        return value.letterRoutes.map { letterRoute ->
            Department(
                name = letterRoute.departmentName,
                recipients = letterRoute.routes.map { route ->
                    Recipient(
                        route.departmentType,
                        route.recipientName,
                        route.fileExtensions,
                        route.totalSize)
                }
            )
        }
    }
}
