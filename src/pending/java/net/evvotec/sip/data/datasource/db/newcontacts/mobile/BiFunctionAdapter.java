/*
 * Adapts the Kotlin two-argument function
 * MobileContactsSyncHelper$deleteOrCleanupSyncableContacts$2$1.INSTANCE to RxJava's BiFunction, so
 * Rx operators that combine two values can produce a Pair with it.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class BiFunctionAdapter implements BiFunction {
    public final Function2 function;

    public BiFunctionAdapter() {
        super();
        this.function = MobileContactsSyncHelper$deleteOrCleanupSyncableContacts$2$1.INSTANCE;
    }

    @Override
    public final Object apply(Object first, Object second) {
        // Both inputs go to androidx.compose.animation.a_2.k with the function and labels, and the
        // result is cast to Pair; a non-Pair result throws ClassCastException.
        return (Pair) androidx.compose.animation.a_2.k(MobileContactsSyncHelper$deleteOrCleanupSyncableContacts$2$1.INSTANCE, "$tmp0", first, "p0", second, "p1", first, second);
    }
}
