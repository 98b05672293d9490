/*
 * Room DAO that writes CNameEntity rows in bulk.
 */
package net.evvotec.sip.data.datasource.db.calls.cname

import androidx.room.Dao
import androidx.room.Insert
import io.reactivex.internal.operators.completable.CompletableFromCallable
import java.util.ArrayList

@Dao
interface CNameDao {

    /**
     * Room's default conflict strategy for Insert is abort, so a numberOriginal already in the
     * table makes the insert fail.
     */
    @Insert
    fun insertAll(entities: ArrayList<CNameEntity>): CompletableFromCallable

}
