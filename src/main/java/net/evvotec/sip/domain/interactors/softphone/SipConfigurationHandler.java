/*
 * Adapts one SoftphoneInteractor to two Rx roles, picked by the integer mode fixed at
 * construction. As a Func1, modes 1, 5 and 8 apply the TLS setting to an emitted SipConfiguration
 * and pass it on, and every other mode turns an error into the value resumeOnConfigurationNotFound
 * returns. As an action, accept stores or logs what it receives. The mode therefore decides both
 * which role makes sense and what type obj must have.
 */
package net.evvotec.sip.domain.interactors.softphone;

import net.evvotec.sip.domain.model.configuration.SipConfiguration;

import rx.functions.Func1;

public final class SipConfigurationHandler implements Func1 {

    /**
     * Chooses the branch in both call and accept, so one instance is built for one role and one
     * mode.
     */
    public final int mode;

    public final SoftphoneInteractor interactor;

    public SipConfigurationHandler(SoftphoneInteractor interactor, int mode) {
        this.mode = mode;
        this.interactor = interactor;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        SoftphoneInteractor interactor = this.interactor;
        // In call, every mode except 1, 5 and 8 casts obj to Throwable. Passing a SipConfiguration
        // to a handler in mode 2, for example, reaches default and fails with ClassCastException.
        switch (this.mode) {
            case 0:
                return SoftphoneInteractor.resumeOnConfigurationNotFound(interactor, (Throwable) obj);
            case 1: {
                SipConfiguration configuration = (SipConfiguration) obj;
                // The TLS setting is applied as a side effect before the value is returned. The
                // same configuration reference then flows downstream, for example into a mode 2
                // accept that sends it.
                SoftphoneInteractor.applyTlsSetting(interactor, configuration);
                return configuration;
            }
            case 4:
                return SoftphoneInteractor.resumeOnConfigurationNotFound(interactor, (Throwable) obj);
            case 5: {
                SipConfiguration configuration = (SipConfiguration) obj;
                SoftphoneInteractor.applyTlsSetting(interactor, configuration);
                return configuration;
            }
            case 7:
                return SoftphoneInteractor.resumeOnConfigurationNotFound(interactor, (Throwable) obj);
            case 8: {
                SipConfiguration configuration = (SipConfiguration) obj;
                SoftphoneInteractor.applyTlsSetting(interactor, configuration);
                return configuration;
            }
            default:
                // Mode 0, 4, 7 or any unlisted mode such as 9 lands here or on an identical
                // branch, so all of them resume the same way.
                return SoftphoneInteractor.resumeOnConfigurationNotFound(interactor, (Throwable) obj);
        }
    }

    /**
     * As the success or error action of a subscription, mode 2 stores the config with true, mode 3 logs a timer error, and every
     * other mode stores it with false.
     */
    public final void accept(Object obj) {
        SoftphoneInteractor interactor = this.interactor;
        switch (this.mode) {
            case 2:
                interactor.sendSipSettings((SipConfiguration) obj, true);
                break;
            case 3: {
                Throwable throwable = (Throwable) obj;
                // The timer error is only logged here and is not rethrown.
                interactor.logger.errorWithMessage(throwable, "There was an error due to connection timer.", null);
                break;
            }
            case 6:
                // Mode 6 and the default branch make the same call, so mode 6 gives the same
                // result as, say, mode 0.
                interactor.sendSipSettings((SipConfiguration) obj, false);
                break;
            default:
                interactor.sendSipSettings((SipConfiguration) obj, false);
                break;
        }
    }
}
