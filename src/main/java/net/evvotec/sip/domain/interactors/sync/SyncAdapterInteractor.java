/*
 * Runs the contact sync on demand. It reads the stored last request time, decides from it and the
 * force flag whether a sync is due, and if so runs the AD contact sync followed by the sync of all
 * delegates. The storage, analytics helper and logger are public so SyncFinishAction and
 * SyncFailureAction can reach them through this instance.
 */
package net.evvotec.sip.domain.interactors.sync;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.di.application.user.UserScope;
import net.evvotec.sip.domain.repository.app.IAppStateRepository;
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository;
import net.evvotec.sip.domain.repository.auth.IAccountRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import rx.Completable;
import rx.Single;

/**
 * As a Dagger-scoped class, one instance is shared inside a component of that scope.
 */
@UserScope
public class SyncAdapterInteractor implements ISyncAdapterInteractor {
    public final SyncAnalyticsHelper analyticsHelper;
    public final IAccountInfoRepository accountInfoRepository;
    public final IAccountRepository accountRepository;
    public final IAppStateRepository appStateRepository;
    public final IContactRepository contactRepository;
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.Domain.INSTANCE, AppFeature.User.Contacts.AD.Sync.INSTANCE);
    public final IGlobalStorage storage;

    public SyncAdapterInteractor(IGlobalStorage storage, IAccountRepository accountRepository, IAccountInfoRepository accountInfoRepository, IContactRepository contactRepository, SyncAnalyticsHelper analyticsHelper, IAppStateRepository appStateRepository) {
        this.storage = storage;
        this.accountRepository = accountRepository;
        this.accountInfoRepository = accountInfoRepository;
        this.contactRepository = contactRepository;
        this.analyticsHelper = analyticsHelper;
        this.appStateRepository = appStateRepository;
    }

    @Override // net.evvotec.sip.domain.interactors.sync.ISyncAdapterInteractor
    public final Completable syncContacts(boolean force) {
        // Reads the last request time from storage and, when forced or when at least 5 seconds
        // have passed since then, fetches the company directory and syncs all contact sources.
        return Single.fromCallable(new StorageCallable(this.storage, 0)).flatMapCompletable(lastTime -> {
            long now = System.currentTimeMillis();
            // The check value matches the constant in SyncTimeCheckCallable, so only force and
            // elapsed time count. With lastTime 1000, now 5999 skips the sync unless forced, and
            // now 6000 runs it.
            boolean due = (Boolean) new SyncTimeCheckCallable(172415723, (Long) lastTime, now, force).call();
            // andThen starts syncAllDelegates only after the AD sync completes. An error from
            // either one ends the returned Completable with that error.
            return due ? RxExtensions.toV1Completable(contactRepository.getAdContactDelegate().syncAllContacts(force)
                    .andThen(contactRepository.syncAllDelegates())) : Completable.complete();
        });
    }
}
