/*
 * Supplies the CallDatabase, building it with Room under the file name CALLS_DB. The cached
 * instance is stored on CallDatabase's own companion rather than in this factory.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import androidx.room.Room
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.db.calls.CallDatabase

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class RepositoryModule_ProvideCallDatabaseFactory(
    contextProvider: dagger.internal.Provider<Context>
) : Factory<CallDatabase> {

    val contextProvider: Provider<Context> = contextProvider

    override fun get(): CallDatabase {
        val context = contextProvider.get()
        // Single shared database instance, created on first use
        return synchronized(CallDatabase.Companion) {
            CallDatabase.instance
                ?: Room.databaseBuilder(context, CallDatabase::class.java, "CALLS_DB")
                    .build()
                    .also { CallDatabase.instance = it }
        }
    }
}
