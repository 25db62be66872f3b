/*
 * Room DAO for the CurrencyData table that adds its own queries to the shared AbstractDAO:
 * whole-table delete and count, substring searches, a full listing, exact single-row lookups, and
 * a bulk insert that replaces conflicting rows.
 */
package ru.cyritec.base.data.database.currency

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.cyritec.base.data.database.AbstractDAO

@Dao
interface CurrencyDAO : AbstractDAO<CurrencyData> {

    @Query("DELETE FROM CurrencyData")
    fun deleteAll()

    @Query("SELECT COUNT(*) FROM CurrencyData")
    fun getCount(): Int

    /**
     * Matches rows whose country contains the argument anywhere, because the argument is wrapped
     * in % on both sides; an empty argument matches every row.
     */
    @Query("Select * from CurrencyData WHERE country LIKE '%' || :country || '%'")
    fun findBanksByLikeAddress(country: String): List<CurrencyData>

    @Query("Select * from CurrencyData WHERE name LIKE '%' || :name || '%'")
    fun findBanksByLikeName(name: String): List<CurrencyData>

    @Query("SELECT * FROM CurrencyData")
    fun getAllEntry(): List<CurrencyData>

    @Query("SELECT * FROM CurrencyData WHERE code = :code")
    fun findEntryByCode(code: String): CurrencyData?

    @Query("SELECT * FROM CurrencyData WHERE codeText = :codeText")
    fun findEntryByCodeText(codeText: String): CurrencyData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(it: List<CurrencyData>): List<Long>

}
