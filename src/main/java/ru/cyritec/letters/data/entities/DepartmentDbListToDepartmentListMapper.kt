/*
 * Converts stored department records, each holding nested recipient records, into domain
 * Department objects by copying their field values across unchanged.
 */
package ru.cyritec.letters.data.entities

import ru.cyritec.base.data.database.departments.DepartmentDbModel
import ru.cyritec.base.domain.util.Mapper

class DepartmentDbListToDepartmentListMapper : Mapper<List<DepartmentDbModel>, List<Department>> {
    override fun transform(value: List<DepartmentDbModel>): List<Department> {
        // Departments and each department's recipients keep their input order, and an empty list
        // maps to an empty list.
        return value.map { departmentDbModel ->
            Department(
                name = departmentDbModel.name,
                recipients = departmentDbModel.recipients.map { recipientDbModel ->
                    Recipient(
                        recipientDbModel.id,
                        recipientDbModel.name,
                        recipientDbModel.fileExtensions,
                        recipientDbModel.totalSize,
                        )
                }
            )
        }
    }
}
