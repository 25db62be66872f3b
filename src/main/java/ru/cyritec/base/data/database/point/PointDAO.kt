/*
 * Room DAO for the point table that adds to the shared AbstractDAO. It queries by exact type, by a
 * substring of title or address, and by id or external id, and it also offers bulk replace-insert,
 * count and clear.
 */
package ru.cyritec.base.data.database.point

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.cyritec.base.data.database.AbstractDAO

@Dao
interface PointDAO : AbstractDAO<PointData> {

    @Query("SELECT * FROM point")
    fun getAllEntry(): List<PointData>

    @Query("SELECT * FROM point" +
            " WHERE type = :type")
    fun findBanksByLikeType(type: Int): List<PointData>

    @Query("SELECT * FROM point" +
            " WHERE title LIKE '%' || :name || '%'")
    /**
     * The name is wrapped in '%' on both sides, so any title containing it matches; '%' or '_' in
     * the input also act as wildcards.
     */
    fun findBanksByLikeName(name: String): List<PointData>

    @Query("SELECT * FROM point" +
            " WHERE address LIKE '%' || :address || '%'")
    fun findBanksByLikeAddress(address: String): List<PointData>

    @Query("SELECT * FROM point" +
            " WHERE id = :id")
    fun findEntryById(id: String): PointData?

    @Query("SELECT * FROM point" +
            " WHERE extId = :externalId")
    fun findEntryByExternalId(externalId: String): PointData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<PointData>): List<Long>

    @Query("SELECT count(*) FROM point")
    fun getCount(): Int

    @Query("DELETE FROM point")
    fun deleteAll()
}
