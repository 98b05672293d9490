/*
 * Lets one Kotlin lambda serve where RxJava expects a Function: apply passes its argument straight
 * to the wrapped Function1 and casts the result to the type chosen by index. Both fields are set
 * once in the constructor and never change, so a given adapter always applies the same cast. The
 * cast checks only the raw runtime class, so List and Publisher contents are not checked here.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact;
import net.evvotec.sip.domain.model.settings.FmFmRingSettings;
import net.evvotec.sip.domain.model.settings.FmFmSettings;

import org.reactivestreams.Publisher;

// Adapts a Kotlin Function1 to an RxJava Function; the index selects the expected result type.
public final class FmFmFunction1Adapter implements Function {
    /**
     * Picks the switch branch in apply. Values 0 to 11 have their own case, while 12, any larger
     * value and any negative value all cast to SingleSource.
     */
    public final int index;
    public final Function1 function;

    public FmFmFunction1Adapter(int i, Function1 function) {
        index = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // A wrong result type makes the cast throw ClassCastException out of apply; for example,
        // index 2 with a function returning an Integer fails. A null result passes every cast and
        // is returned as null.
        Function1 function = this.function;
        switch (this.index) {
            case 0:
                return (CompletableSource) function.invoke(p0);
            case 1:
                return (FmFmSettings.Rule) function.invoke(p0);
            case 2:
                return (Long) function.invoke(p0);
            case 3:
                return (Boolean) function.invoke(p0);
            case 4:
                return (CompletableSource) function.invoke(p0);
            case 5:
                return (Boolean) function.invoke(p0);
            case 6:
                return (FmFmRingSettings) function.invoke(p0);
            case 7:
                return (Publisher) function.invoke(p0);
            case 8:
                return (List) function.invoke(p0);
            case 9:
                return (ActiveDirectoryContact.Phone[]) function.invoke(p0);
            case 10:
                return (FmFmSettings) function.invoke(p0);
            case 11:
                return (CompletableSource) function.invoke(p0);
            case 12:
                return (SingleSource) function.invoke(p0);
            default:
                return (SingleSource) function.invoke(p0);
        }
    }
}
