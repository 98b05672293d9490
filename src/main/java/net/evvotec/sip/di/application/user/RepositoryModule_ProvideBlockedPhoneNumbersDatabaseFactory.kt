/*
 * Supplies the BlockedPhoneNumbersDatabase, building it with Room under the file name
 * BLOCKED_NUMBERS_DB. The instance is cached in a companion object, so every factory instance in
 * the process shares one database.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import androidx.room.Room
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDatabase

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class RepositoryModule_ProvideBlockedPhoneNumbersDatabaseFactory(
    contextProvider: dagger.internal.Provider<Context>
) : Factory<BlockedPhoneNumbersDatabase> {

    val contextProvider: Provider<Context> = contextProvider

    override fun get(): BlockedPhoneNumbersDatabase {
        // The Context is read on every call, but only the first call's Context builds the
        // database; later ones are ignored.
        val context = contextProvider.get()
        // Single shared database instance, created on first use
        return synchronized(lock) {
            // Checking and building inside the lock stops two threads that arrive together from
            // each opening a separate Room database on the same file.
            instance
                ?: Room.databaseBuilder(context, BlockedPhoneNumbersDatabase::class.java, "BLOCKED_NUMBERS_DB")
                    .build()
                    .also { instance = it }
        }
    }

    /**
     * The companion state is private to this factory, so only this get method reads or writes the
     * cached database.
     */
    private companion object {
        val lock = Any()
        var instance: BlockedPhoneNumbersDatabase? = null
    }
}
