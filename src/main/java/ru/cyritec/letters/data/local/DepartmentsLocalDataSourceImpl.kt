/*
 * Stores departments in the local database under the DEPARTMENTS key and rebuilds them on read.
 * Each recipient is converted to its database model on the way in and back to a Recipient on the
 * way out.
 */
package ru.cyritec.letters.data.local

import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.database.departments.DepartmentDbModel
import ru.cyritec.letters.data.entities.Department
import ru.cyritec.letters.data.entities.Recipient
import ru.cyritec.letters.data.remote.mapToDb

class DepartmentsLocalDataSourceImpl(private val db: LocalRepositoryImpl) :
    DepartmentsLocalDataSource {
    override suspend fun saveData(departments: List<Department>) {
        // Writes one database entry per department. Nothing here clears earlier entries first, so
        // a caller wanting to replace the stored set calls deleteAllData before saving.
        departments.forEach { department ->
            db.write(
                DepartmentDbModel(
                    name = department.name,
                    recipients = department.recipients.map { it.mapToDb() }
                ),
                DBEnum.DEPARTMENTS
            )
        }
    }

    override suspend fun deleteAllData() {
        db.deleteAllEntries(DBEnum.DEPARTMENTS)
    }

    override suspend fun getAllDepartments(): List<Department> {
        // The cast assumes every entry under DEPARTMENTS is a DepartmentDbModel. Each one is
        // rebuilt field by field, recipients included, in the order readAllEntries returns them.
        return (db.readAllEntries(DBEnum.DEPARTMENTS) as List<DepartmentDbModel>).map {
            Department(
                it.name,
                it.recipients.map { recipient ->
                    Recipient(
                        recipient.id,
                        recipient.name,
                        recipient.fileExtensions,
                        recipient.totalSize
                    )
                }
            )
        }
    }

}
