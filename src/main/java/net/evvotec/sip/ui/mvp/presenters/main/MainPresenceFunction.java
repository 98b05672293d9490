/*
 * Lets a Kotlin one-argument function serve as an RxJava Function. apply rejects a null function
 * or null input, invokes the function with the input, and returns its result after a cast selected
 * by id. One class thus covers Pair, List, UiPresenceStatus, Publisher and UiChatInteractionHolder
 * results.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.evvotec.sip.ui.mvp.model.chat.UiChatInteractionHolder;
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus;

import org.reactivestreams.Publisher;

public final class MainPresenceFunction implements Function {
    /**
     * Ids 2 and 3 both check for UiPresenceStatus, and 4 expects a reactive-streams Publisher. Any
     * id outside 0 to 4 takes the UiChatInteractionHolder branch.
     */
    public final int id;
    public final Function1 function;

    public MainPresenceFunction(int id, Function1 function) {
        this.id = id;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function = this.function;
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                // Pair here is kotlin.Pair. A pair of any other class returned by the function
                // fails this cast with a ClassCastException.
                return (Pair) function.invoke(obj);
            case 1:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (List) function.invoke(obj);
            case 2:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (UiPresenceStatus) function.invoke(obj);
            case 3:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (UiPresenceStatus) function.invoke(obj);
            case 4:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (Publisher) function.invoke(obj);
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (UiChatInteractionHolder) function.invoke(obj);
        }
    }
}
