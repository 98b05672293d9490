package net.evvotec.sip.di.application.user

import android.content.Context
import androidx.room.Room
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.migrations.Migration1to2
import net.evvotec.sip.data.datasource.db.newcontacts.migrations.Migration2to3
import net.evvotec.sip.data.datasource.db.newcontacts.migrations.Migration3to4

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ContactsDaoModule_ProvideContactDatabaseAppDatabaseFactory(
    val `module`: ContactsDaoModule,
    val contextProvider: dagger.internal.Provider<Context>
) : Factory<ContactAppDatabase> {
  /**
   * Once built, every call returns the same database, because INSTANCE is read and set only while
   * holding the companion's LOCK.
   */
  override fun `get`(): ContactAppDatabase {
      val context = contextProvider.get()
      // Reuse the shared instance, building it once with all migrations
      return synchronized(ContactAppDatabase.LOCK) {
          ContactAppDatabase.INSTANCE ?: run {
              // Room derives the database file from this name, so changing it would open a new,
              // empty database.
              val builder = Room.databaseBuilder(context, ContactAppDatabase::class.java, "CONTACT_DB")
              // Chained migrations let a schema at version 1, 2 or 3 be upgraded step by step.
              builder.addMigrations(Migration1to2())
              builder.addMigrations(Migration2to3())
              builder.addMigrations(Migration3to4())
              val database = builder.build()
              ContactAppDatabase.INSTANCE = database
              database
          }
      }
  }
}
