/*
 * Supplies, by mode, the chained steps of a MainInteractor flow that ends in MultiCaseDataAction
 * 15 or 16. Mode 0 evaluates a PendoIdentifyCallable on the Pendo repository and feeds its Boolean
 * into mode 1. On true, mode 1 does nothing if Pendo is already initialized; otherwise it fetches
 * features, and mode 2 wraps them in action 16. On false, it zips the current user with the
 * features through UserServicesInfoCombiner. Mode 3 replaces a failure with
 * UserServicesInfo.EMPTY, and mode 4 wraps the result in action 15.
 */
package net.evvotec.sip.domain.interactors.main;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import java.util.List;
import java.util.Objects;

import net.evvotec.sip.analytics.model.UserServicesInfo;
import net.evvotec.sip.data.datasource.db.MultiCaseDataAction;
import net.evvotec.sip.domain.repository.pendo.IPendoRepository;

public final class MainInteractorStepFunction implements Function {

    public final int mode;
    public final MainInteractor mainInteractor;

    public MainInteractorStepFunction(MainInteractor mainInteractor, int i) {
        this.mode = i;
        this.mainInteractor = mainInteractor;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Completable uploadPendoDataByInterval;
        int i = this.mode;
        MainInteractor mainInteractor = this.mainInteractor;
        switch (i) {
            case 0:
                String selectedAccountId = (String) obj;
                IPendoRepository pendoRepository = mainInteractor.pendoRepository;
                // Throws NullPointerException right away if the repository is null, before
                // anything is subscribed.
                Objects.requireNonNull(pendoRepository);
                // Each step builds a new MainInteractorStepFunction on the same interactor, so the
                // mode numbers are the only link between steps.
                return new SingleFlatMapCompletable(new SingleFromCallable(new PendoIdentifyCallable(pendoRepository, 1)), new MainInteractorStepFunction(mainInteractor, 1));
            case 1:
                Boolean isConfigRefreshEnabled = (Boolean) obj;
                mainInteractor.getClass();
                if (isConfigRefreshEnabled.booleanValue()) {
                    IPendoRepository iPendoRepository = mainInteractor.pendoRepository;
                    if (iPendoRepository.isInitialized()) {
                        // CompletableEmpty completes immediately, so an initialized repository
                        // skips the feature fetch entirely.
                        uploadPendoDataByInterval = CompletableEmpty.INSTANCE;
                    } else {
                        uploadPendoDataByInterval = new SingleFlatMapCompletable(mainInteractor.featuresRepository.fetchFeatures(), new MainInteractorStepFunction(mainInteractor, 2));
                    }
                } else {
                    // Both Singles must succeed for the zip to emit. An error from either goes to
                    // mode 3, whose EMPTY value lets mode 4 still run.
                    uploadPendoDataByInterval = new SingleFlatMapCompletable(new SingleOnErrorReturn(Single.zip(mainInteractor.contactRepository.getCurrentUser(), mainInteractor.featuresRepository.fetchFeatures(), new UserServicesInfoCombiner(mainInteractor)), new MainInteractorStepFunction(mainInteractor, 3), null), new MainInteractorStepFunction(mainInteractor, 4));
                }
                return uploadPendoDataByInterval;
            case 2:
                List userServices = (List) obj;
                mainInteractor.getClass();
                return new CompletableFromAction(new MultiCaseDataAction(16, mainInteractor, userServices));
            case 3:
                Throwable throwable = (Throwable) obj;
                mainInteractor.logger.error(throwable, "Error while getting current user.", null);
                return UserServicesInfo.EMPTY;
            default:
                UserServicesInfo userServicesInfo = (UserServicesInfo) obj;
                mainInteractor.getClass();
                return new CompletableFromAction(new MultiCaseDataAction(15, mainInteractor, userServicesInfo));
        }
    }
}
