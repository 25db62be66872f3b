/*
 * Room data-access interface for tbl_Accounts that counts, looks up by BaseNumber, bulk-inserts,
 * lists and wipes account rows.
 */
package ru.cyritec.base.data.database.accounts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.cyritec.base.data.database.AbstractDAO

@Dao
interface AccountDAO : AbstractDAO<AccountData> {

    @Query("SELECT count(*) from tbl_Accounts")
    fun getCount(): Int

    @Query("SELECT * from tbl_Accounts where BaseNumber=:id")
    fun findEntryById(id: String): AccountData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accounts: List<AccountData>): List<Long>

    @Query("DELETE from tbl_Accounts")
    fun deleteAll()

    @Query("SELECT * from tbl_Accounts")
    fun getAllEntry(): List<AccountData>
}
