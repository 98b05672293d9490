/*
 * Dagger factory for ContactDetailsPreparer, which needs no dependencies: create() returns one
 * shared factory, and every get() call constructs a new preparer.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactDetailsPreparer_Factory implements Factory<ContactDetailsPreparer> {
    @Override
    public ContactDetailsPreparer get() {
        return new ContactDetailsPreparer();
    }

    public static ContactDetailsPreparer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy holder: INSTANCE is created by the JVM on first access to this class, exactly once.
     */
    public static final class InstanceHolder {
        public static final ContactDetailsPreparer_Factory INSTANCE = new ContactDetailsPreparer_Factory();
    }
}
