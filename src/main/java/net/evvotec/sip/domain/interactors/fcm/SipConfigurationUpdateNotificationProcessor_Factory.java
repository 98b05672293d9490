/*
 * Dagger factory that builds a SipConfigurationUpdateNotificationProcessor from the softphone
 * controller and an INoUserFacingPushProcessingResultProvider. It resolves both only inside get
 * and creates a new processor on each call.
 */
package net.evvotec.sip.domain.interactors.fcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.ISoftphoneController;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SipConfigurationUpdateNotificationProcessor_Factory implements Factory<SipConfigurationUpdateNotificationProcessor> {
    public final Provider<INoUserFacingPushProcessingResultProvider> noUserFacingPushResultProvider;
    public final Provider<ISoftphoneController> softphoneControllerProvider;

    /**
     * Both arguments are dagger.internal.Provider and are stored as javax.inject.Provider; the
     * controller comes first, matching the processor's constructor.
     */
    public SipConfigurationUpdateNotificationProcessor_Factory(dagger.internal.Provider<ISoftphoneController> softphoneControllerProvider, dagger.internal.Provider<INoUserFacingPushProcessingResultProvider> noUserFacingPushResultProvider) {
        this.softphoneControllerProvider = softphoneControllerProvider;
        this.noUserFacingPushResultProvider = noUserFacingPushResultProvider;
    }

    @Override // javax.inject.Provider
    public final SipConfigurationUpdateNotificationProcessor get() {
        // The controller provider is called before the push-result provider, so if the controller
        // provider throws, the second one is never called.
        return new SipConfigurationUpdateNotificationProcessor(this.softphoneControllerProvider.get(), this.noUserFacingPushResultProvider.get());
    }
}
