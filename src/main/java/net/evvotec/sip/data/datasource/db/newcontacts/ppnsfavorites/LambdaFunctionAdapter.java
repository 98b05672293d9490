/*
 * Adapts a Kotlin Function1 to an RxJava Function. The index chosen at construction picks which
 * result type the value returned by the wrapped function is cast to.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.data.model.calls.CallRecordsData;
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber;
import net.evvotec.sip.domain.model.callhistory.CallLogRecord;

public final class LambdaFunctionAdapter implements Function {
    /**
     * Chooses the case in apply; it never changes after construction.
     */
    public final int index;
    public final Function1 function;

    public LambdaFunctionAdapter(int index, Function1 function) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        int index = this.index;
        Function1 function = this.function;
        // Each case calls the same function with the same argument; the cases differ only in the
        // cast of the result. For example, with index 9 a function that returns a String passes
        // through unchanged, but one that returns an Integer throws ClassCastException. A null
        // result passes any cast.
        switch (index) {
            case 0:
                return (CompletableSource) function.invoke(p0);
            case 1:
                return (CompletableSource) function.invoke(p0);
            case 2:
                return (CompletableSource) function.invoke(p0);
            case 3:
                return (List) function.invoke(p0);
            case 4:
                return (List) function.invoke(p0);
            case 5:
                return (List) function.invoke(p0);
            case 6:
                return (Pair) function.invoke(p0);
            case 7:
                return (Pair) function.invoke(p0);
            case 8:
                return (SyncStatus) function.invoke(p0);
            case 9:
                return (String) function.invoke(p0);
            case 10:
                return (List) function.invoke(p0);
            case 11:
                return (Boolean) function.invoke(p0);
            case 12:
                return (Optional) function.invoke(p0);
            case 13:
                return (Collection) function.invoke(p0);
            case 14:
                return (Collection) function.invoke(p0);
            case 15:
                return (CompletableSource) function.invoke(p0);
            case 16:
                return (BlockedPhoneNumber) function.invoke(p0);
            case 17:
                return (BlockedPhoneNumber) function.invoke(p0);
            case 18:
                return (Collection) function.invoke(p0);
            case 19:
                return (Collection) function.invoke(p0);
            case 20:
                return (Collection) function.invoke(p0);
            case 21:
                return (Collection) function.invoke(p0);
            case 22:
                return (SingleSource) function.invoke(p0);
            case 23:
                return (Collection) function.invoke(p0);
            case 24:
                return (List) function.invoke(p0);
            case 25:
                return (CallRecordsData) function.invoke(p0);
            case 26:
                return (Integer) function.invoke(p0);
            case 27:
                return (CompletableSource) function.invoke(p0);
            case 28:
                return (SingleSource) function.invoke(p0);
            // Any index not matched above, including negative ones, falls here and expects a
            // CallLogRecord array.
            default:
                return (CallLogRecord[]) function.invoke(p0);
        }
    }
}
