/*
 * Adapts a Kotlin Function1 to an RxJava Function. Apply passes the input to
 * CryptoHelpers.invokeChecked together with the wrapped function, then casts the result to the
 * type that the integer type selects. Codes that share a target type behave identically; for
 * example, 0, 9, 12, 15, 16, 20, 21 and 22 all cast to List. The function and the code are fixed
 * at construction, so a given instance always applies the same cast.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.ui.mvp.model.chat.UiChatInteractionHolder;
import net.evvotec.sip.ui.mvp.model.contact.UiContact;
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus;

import org.reactivestreams.Publisher;

import app.crypto.CryptoHelpers;

public final class PresenterSwitchFunction implements Function {

    /**
     * Selects the result cast; 0 to 28 are explicit, and any other value, negatives included,
     * takes the CompletableSource default.
     */
    public final int type;
    /**
     * Run on every apply call with the stream value; its return value must fit the cast chosen by
     * type.
     */
    public final Function1 function;

    public PresenterSwitchFunction(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    // Every variant invokes the wrapped function; only the cast of the result differs.
    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function = this.function;
        switch (this.type) {
            case 0:
                // A result that is not a List fails here with ClassCastException rather than later
                // in the stream; a null result passes the cast unchanged.
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 1:
                // Pair results: types 1, 5 and 27.
                return (Pair) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 2:
                return (Map) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 3:
                // SingleSource results: types 3, 6, 18 and 28.
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 4:
                return (UiContact) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 5:
                return (Pair) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 6:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 7:
                // String results: types 7, 10 and 13.
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 8:
                // Publisher results: types 8, 11, 14 and 25.
                return (Publisher) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 9:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 10:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 11:
                return (Publisher) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 12:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 13:
                return (String) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 14:
                return (Publisher) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 15:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 16:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 17:
                return (ObservableSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 18:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 19:
                return (Chat) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 20:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 21:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 22:
                return (List) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 23:
                return (UiChatInteractionHolder) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 24:
                return (UiPresenceStatus) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 25:
                return (Publisher) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 26:
                return (Iterable) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 27:
                return (Pair) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            case 28:
                return (SingleSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
            // Any type not listed above lands here, so an unknown code expects a
            // CompletableSource.
            default:
                return (CompletableSource) CryptoHelpers.invokeChecked(function, "$tmp0", obj, "p0", obj);
        }
    }
}
