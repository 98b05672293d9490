/*
 * Opens the meetings database through MeetingsDatabase.build with the provided Context; the DAO
 * factory takes its DAO from the database this returns.
 */
package net.evvotec.anymeeting.calendar.di.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.common.data.db.meeting.MeetingsDatabase

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DBModule_ProvideMeetingsDatabaseFactory(
  val module: DBModule,
  val contextProvider: Provider<Context>,
) : Factory<MeetingsDatabase> {
  /**
   * build runs again on every get(), so a single shared database relies on the graph caching this
   * factory's result.
   */
  override fun get(): MeetingsDatabase {
    val context = contextProvider.get()
    val database = MeetingsDatabase.build(context)
    Preconditions.checkNotNullFromProvides(database)
    return database
  }
}
