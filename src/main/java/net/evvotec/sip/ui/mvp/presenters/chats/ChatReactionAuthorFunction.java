/*
 * Adapts a Kotlin one-argument function to the RxJava Function interface, so it can be passed to
 * operators such as map or flatMap. The id chosen at construction fixes which result type apply
 * checks for: UiReactionAuthor, ObservableSource or List.
 */
package net.evvotec.sip.ui.mvp.presenters.chats;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.evvotec.sip.ui.mvp.model.chat.UiReactionAuthor;

public final class ChatReactionAuthorFunction implements Function {
    /**
     * Selects the branch in apply. 0 and 1 are named cases, and every other value, negative ones
     * included, falls to the List branch.
     */
    public final int id;
    public final Function1 function;

    public ChatReactionAuthorFunction(int id, Function1 function) {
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
                return (UiReactionAuthor) function.invoke(obj);
            case 1:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (ObservableSource) function.invoke(obj);
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (List) function.invoke(obj);
        }
    }
}
