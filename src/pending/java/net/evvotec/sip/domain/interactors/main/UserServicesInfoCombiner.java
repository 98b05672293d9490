/*
 * Combines the current Active Directory user and the list of user services into one
 * UserServicesInfo, deriving an email and its domain along the way.
 */
package net.evvotec.sip.domain.interactors.main;

import io.reactivex.functions.BiFunction;

import java.util.List;

import kotlin.text.MatchResult;

import net.evvotec.sip.analytics.model.UserServicesInfo;
import net.evvotec.sip.domain.analytics.MainAnalyticsHelper;
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact;

public final class UserServicesInfoCombiner implements BiFunction {

    public final MainInteractor mainInteractor;

    public UserServicesInfoCombiner(MainInteractor mainInteractor) {
        this.mainInteractor = mainInteractor;
    }

    @Override // io.reactivex.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        ActiveDirectoryContact currentUser = (ActiveDirectoryContact) obj;
        List userServices = (List) obj2;
        MainInteractor mainInteractor = this.mainInteractor;
        mainInteractor.getClass();
        ActiveDirectoryContact.Details details = currentUser.details;
        // With no details the email is an empty string, not null, so the regex branch below still
        // runs on it.
        String email = details != null ? details.email : "";
        MainAnalyticsHelper mainAnalyticsHelper = mainInteractor.mainAnalyticsHelper;
        String domain;
        if (email != null) {
            MatchResult matchResult = mainAnalyticsHelper.domainRegex.a(0, email);
            // The domain is the matched text that domainRegex returns for the email. A missing
            // match or a null email from details both leave the domain as an empty string, never
            // null.
            domain = matchResult != null ? matchResult.getValue() : null;
            if (domain == null) {
                domain = "";
            }
        } else {
            mainAnalyticsHelper.getClass();
            domain = "";
        }
        return new UserServicesInfo(currentUser.userId, currentUser.accountId, email, domain, currentUser.companyName, userServices);
    }
}
