/*
 * Supplies the MeetingsDao by asking the MeetingsDatabase provider for the database and taking its
 * meeting DAO, so the DAO belongs to whatever database instance that provider hands out.
 */
package net.evvotec.anymeeting.calendar.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.common.data.db.meeting.MeetingsDatabase
import net.evvotec.anymeeting.common.data.db.meeting.dao.MeetingsDao

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DBModule_ProvideMeetingDaoFactory(
  val module: DBModule,
  val databaseProvider: Provider<MeetingsDatabase>,
) : Factory<MeetingsDao> {
  override fun get(): MeetingsDao {
    val database = databaseProvider.get()
    val dao = database.meetingDao()
    // Throws if meetingDao() returned null, so a missing DAO fails at injection time rather than
    // later at the first query.
    Preconditions.checkNotNullFromProvides(dao)
    return dao
  }
}
