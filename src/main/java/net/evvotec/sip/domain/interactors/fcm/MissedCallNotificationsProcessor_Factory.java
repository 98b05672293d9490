/*
 * Dagger factory for MissedCallNotificationsProcessor, wiring in eight dependencies from the call,
 * contact, notification, settings and softphone areas. The constructor only stores providers, and
 * nothing is resolved until get. Each get call pulls one instance from every provider and returns
 * a new processor.
 */
package net.evvotec.sip.domain.interactors.fcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.softphone.IMissedCallsWaiter;
import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository;
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MissedCallNotificationsProcessor_Factory implements Factory<MissedCallNotificationsProcessor> {
    /**
     * Field order follows neither the alphabet nor the constructor; get reads the fields by name,
     * so their declaration order has no effect.
     */
    public final Provider<ICallHistoryRepository> callHistoryRepositoryProvider;
    public final Provider<IAppConfigRepository> appConfigRepositoryProvider;
    public final Provider<IContactRepository> contactRepositoryProvider;
    public final Provider<INotificationsRepository> notificationsRepositoryProvider;
    public final Provider<IRejectedCallsRepository> rejectedCallsRepositoryProvider;
    public final Provider<IMissedCallsWaiter> missedCallsWaiterProvider;
    public final Provider<IPhoneParser> phoneParserProvider;
    public final Provider<ISilentModeRepository> silentModeRepositoryProvider;

    /**
     * Parameter order matches the argument order in get and in the processor's constructor;
     * silentModeRepositoryProvider is the only parameter typed as a plain javax.inject.Provider.
     */
    public MissedCallNotificationsProcessor_Factory(dagger.internal.Provider<ICallHistoryRepository> callHistoryRepositoryProvider, dagger.internal.Provider<IRejectedCallsRepository> rejectedCallsRepositoryProvider, dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider, dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider, Provider<ISilentModeRepository> silentModeRepositoryProvider, dagger.internal.Provider<IContactRepository> contactRepositoryProvider, dagger.internal.Provider<IPhoneParser> phoneParserProvider, dagger.internal.Provider<IMissedCallsWaiter> missedCallsWaiterProvider) {
        this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
        this.rejectedCallsRepositoryProvider = rejectedCallsRepositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        // This assignment works for the plain javax.inject.Provider parameter without any
        // conversion, since the field has that exact type.
        this.silentModeRepositoryProvider = silentModeRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.phoneParserProvider = phoneParserProvider;
        this.missedCallsWaiterProvider = missedCallsWaiterProvider;
    }

    @Override // javax.inject.Provider
    public final MissedCallNotificationsProcessor get() {
        // Every get call invokes all eight providers once, so any provider whose binding is
        // unscoped yields a new object for each processor built here.
        return new MissedCallNotificationsProcessor(this.callHistoryRepositoryProvider.get(), this.rejectedCallsRepositoryProvider.get(), this.appConfigRepositoryProvider.get(), this.notificationsRepositoryProvider.get(), this.silentModeRepositoryProvider.get(), this.contactRepositoryProvider.get(), this.phoneParserProvider.get(), this.missedCallsWaiterProvider.get());
    }
}
