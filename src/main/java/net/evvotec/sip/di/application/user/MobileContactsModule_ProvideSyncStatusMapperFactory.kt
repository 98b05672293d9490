/*
 * Supplies a SyncStatusMapper built from the current Context, making a new mapper on every get
 * call.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.model.contact.mobile.mapper.SyncStatusMapper

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MobileContactsModule_ProvideSyncStatusMapperFactory(
    val module: MobileContactsModule,
    contextProvider: dagger.internal.Provider<Context>
) : Factory<SyncStatusMapper> {

    val contextProvider: Provider<Context> = contextProvider

    override fun get(): SyncStatusMapper {
        val context = contextProvider.get()
        // The mapper receives only the Context, so each instance depends on whatever Context the
        // provider returns at that moment.
        return SyncStatusMapper(context)
    }
}
