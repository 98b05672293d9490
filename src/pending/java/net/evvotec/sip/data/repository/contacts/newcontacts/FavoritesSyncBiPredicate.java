/*
 * Wraps a Kotlin two-argument function singleton as an RxJava BiFunction and casts its result to
 * Boolean, so the combiner yields a Boolean for the two values it is given.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

public final class FavoritesSyncBiPredicate implements BiFunction {

    public final Function2 predicate;

    public FavoritesSyncBiPredicate() {
        FavoritesAndPPNsRepoDelegate$syncFavoritesAndPPNs$1 instance = FavoritesAndPPNsRepoDelegate$syncFavoritesAndPPNs$1.INSTANCE;
        predicate = instance;
    }

    @Override
    public final Object apply(Object first, Object second) {
        // A non-Boolean result throws ClassCastException, while a null result passes the cast.
        return (Boolean) FavoritesAndPPNsRepoDelegate$syncFavoritesAndPPNs$1.INSTANCE.invoke(first, second);
    }
}
