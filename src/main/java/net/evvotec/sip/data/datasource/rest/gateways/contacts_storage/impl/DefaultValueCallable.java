/*
 * Supplies fresh default results: each call builds either a new empty list or a pair of a SyncStat
 * and an empty list.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Pair;

import net.evvotec.sip.data.model.contact.mobile.SyncStat;

public final class DefaultValueCallable implements Callable {
    // 0 yields an empty list; any other value an empty sync result.
    public final int kind;

    public DefaultValueCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // A new list on each call means callers that mutate the result never share state.
                return new ArrayList<>();
            default:
                return new Pair<>(new SyncStat(0, 7), new ArrayList<>());
        }
    }
}
