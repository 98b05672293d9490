/*
 * Lets Kotlin lambdas whose results are settings, presence, contact editing and call statistics
 * types run as RxJava Functions. apply forwards its argument unchanged to the wrapped Function1
 * and casts the result to the type picked by index. The index and function are fixed at
 * construction, so each adapter instance always performs the same cast. Casts check only the raw
 * runtime class, so List, Pair and Publisher contents are never checked here.
 */
package net.evvotec.sip.domain.interactors.settings;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Optional;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact;
import net.evvotec.sip.domain.model.settings.callerid.PhoneNumbers;
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroups;
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact;
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion;
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus;
import net.evvotec.sip.ui.mvp.presenters.contactedit.PersonalContactEditPresenter;
import net.evvotec.sip.ui.viewmodel.callstatistics.state.CallStatisticsState;

import org.reactivestreams.Publisher;

// Adapts a Kotlin Function1 to an RxJava Function; the index selects the expected result type.
public final class SettingsFunction1Adapter implements Function {
    /**
     * Cases 0 to 28 are listed; 29 and any unlisted value, negatives included, return an Optional
     * through the default branch. Several indexes share a result type; for instance, 7, 8, 11, 14
     * and 15 all expect an ObservableSource.
     */
    public final int index;
    public final Function1 function;

    public SettingsFunction1Adapter(int i, Function1 function) {
        index = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        int index = this.index;
        Function1 function = this.function;
        switch (index) {
            case 0:
                return (PhoneNumbers) function.invoke(p0);
            case 1:
                return (HuntGroups) function.invoke(p0);
            case 2:
                return (Boolean) function.invoke(p0);
            case 3:
                return (SingleSource) function.invoke(p0);
            case 4:
                return (Publisher) function.invoke(p0);
            case 5:
                return (Publisher) function.invoke(p0);
            case 6:
                return (UiPresenceStatus) function.invoke(p0);
            case 7:
                return (ObservableSource) function.invoke(p0);
            case 8:
                return (ObservableSource) function.invoke(p0);
            case 9:
                // Indexes 9, 10, 12 and 13 all expect a raw Pair, so the types of its components
                // are left unchecked.
                return (Pair) function.invoke(p0);
            case 10:
                return (Pair) function.invoke(p0);
            case 11:
                return (ObservableSource) function.invoke(p0);
            case 12:
                return (Pair) function.invoke(p0);
            case 13:
                return (Pair) function.invoke(p0);
            case 14:
                return (ObservableSource) function.invoke(p0);
            case 15:
                return (ObservableSource) function.invoke(p0);
            case 16:
                // Indexes 16, 23 and 26 all cast to a raw List, so element types are not verified
                // at this point.
                return (List) function.invoke(p0);
            case 17:
                {
                    // Reads the presenter's static data types, which loads the presenter class first.
                    EditedPersonalContact.DataType[] dataTypes = PersonalContactEditPresenter.dataTypes;
                    return (EditedPersonalContact) function.invoke(p0);
                }
            case 18:
                {
                    // Case 18 repeats case 17 exactly, including the static read made before the
                    // function is invoked.
                    EditedPersonalContact.DataType[] dataTypes = PersonalContactEditPresenter.dataTypes;
                    return (EditedPersonalContact) function.invoke(p0);
                }
            case 19:
                return (UiPresenceStatus) function.invoke(p0);
            case 20:
                return (String) function.invoke(p0);
            case 21:
                return (UiPresenceStatus) function.invoke(p0);
            case 22:
                return (String) function.invoke(p0);
            case 23:
                return (List) function.invoke(p0);
            case 24:
                // An array cast needs the actual array class to match: an Object[] holding only
                // ContactTokenSuggestion values would still throw ClassCastException.
                return (ContactTokenSuggestion[]) function.invoke(p0);
            case 25:
                return (ActiveDirectoryContact.Extension) function.invoke(p0);
            case 26:
                return (List) function.invoke(p0);
            case 27:
                return (CompletableSource) function.invoke(p0);
            case 28:
                return (CallStatisticsState.Content) function.invoke(p0);
            default:
                // A null result passes this cast and comes back as null rather than as an empty
                // Optional.
                return (Optional) function.invoke(p0);
        }
    }
}
