/*
 * Room DAO for DepartmentDbModel rows that adds to AbstractDAO a full delete, a count, a listing,
 * a lookup by primary key, and a bulk insert that replaces rows with the same id.
 */
package ru.cyritec.base.data.database.departments

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.cyritec.base.data.database.AbstractDAO

@Dao
interface DepartmentsDAO : AbstractDAO<DepartmentDbModel> {

    @Query("DELETE FROM DepartmentDbModel")
    fun deleteAll()

    @Query("SELECT COUNT(*) FROM DepartmentDbModel")
    fun getCount(): Int

    @Query("SELECT * FROM DepartmentDbModel")
    fun getAllEntry(): List<DepartmentDbModel>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM DepartmentDbModel WHERE id = :id")
    fun findEntryById(id: Long): DepartmentDbModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(it: List<DepartmentDbModel>): List<Long>

}
