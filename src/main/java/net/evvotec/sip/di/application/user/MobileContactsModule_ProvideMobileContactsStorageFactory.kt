/*
 * Exposes the object from the ContactsStorage provider under the IMobileContactsStorage interface;
 * the internal modifier keeps this factory visible only within its module.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.IMobileContactsStorage
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl.ContactsStorage

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
internal class MobileContactsModule_ProvideMobileContactsStorageFactory(
    val module: MobileContactsModule,
    val storageProvider: Provider<ContactsStorage>
) : Factory<IMobileContactsStorage> {

    override fun get(): IMobileContactsStorage {
        val storage = storageProvider.get()
        // The concrete storage is returned unchanged, so callers holding the interface share the
        // exact object the ContactsStorage provider gives.
        return storage
    }
}
