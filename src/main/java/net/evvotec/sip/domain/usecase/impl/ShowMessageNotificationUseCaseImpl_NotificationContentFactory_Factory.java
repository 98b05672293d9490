/*
 * Supplies ShowMessageNotificationUseCaseImpl.NotificationContentFactory, which needs no
 * dependencies, so the factory holds no state and one shared instance of it is enough.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShowMessageNotificationUseCaseImpl_NotificationContentFactory_Factory implements Factory<ShowMessageNotificationUseCaseImpl.NotificationContentFactory> {
    @Override
    public final ShowMessageNotificationUseCaseImpl.NotificationContentFactory get() {
        // Although the factory itself is shared, each call still returns a new
        // NotificationContentFactory.
        return new ShowMessageNotificationUseCaseImpl.NotificationContentFactory();
    }

    /**
     * Always returns the same factory object, held by the nested holder class.
     */
    public static ShowMessageNotificationUseCaseImpl_NotificationContentFactory_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class on first access, which happens when create() first
     * runs. INSTANCE is therefore built once, lazily, on that first call.
     */
    public static final class InstanceHolder {
        public static final ShowMessageNotificationUseCaseImpl_NotificationContentFactory_Factory INSTANCE = new ShowMessageNotificationUseCaseImpl_NotificationContentFactory_Factory();
    }
}
