/*
 * Tests that a string is absent from a held collection. Every type value runs the same contains
 * check, so type only tells call sites apart, as in SyncChatsFunction, which uses types 0 to 2 to
 * compute differences between two JID collections.
 */
package net.evvotec.sip.data.datasource.db;

import java.util.Collection;
import java.util.function.Predicate;

public final class NotInCollectionPredicate implements Predicate {
    public final int type;
    public final Collection collection;

    public NotInCollectionPredicate(int type, Collection collection) {
        this.type = type;
        this.collection = collection;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        boolean contains;
        Collection collection = this.collection;
        switch (this.type) {
            case 0:
                // The input is cast to String, so other inputs fail with ClassCastException.
                // Membership follows the collection's own equals and contains rules, so a List
                // scans linearly while a HashSet hashes.
                contains = collection.contains((String) obj);
                break;
            case 1:
                contains = collection.contains((String) obj);
                break;
            case 2:
                contains = collection.contains((String) obj);
                break;
            case 3:
                contains = collection.contains((String) obj);
                break;
            case 4:
                contains = collection.contains((String) obj);
                break;
            case 5:
                contains = collection.contains((String) obj);
                break;
            default:
                contains = collection.contains((String) obj);
                break;
        }
        // For a collection {a, b}, testing "c" returns true and testing "a" returns false.
        return !contains;
    }
}
