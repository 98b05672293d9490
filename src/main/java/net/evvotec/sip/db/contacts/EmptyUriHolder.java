/*
 * Keeps a list of URI strings that callers can add to, test for and clear; null URIs are never
 * stored and are never reported as present.
 */
package net.evvotec.sip.db.contacts;

import java.util.ArrayList;

public class EmptyUriHolder implements IEmptyUriHolder {
    public final ArrayList uris = new ArrayList();

    @Override
    public final boolean containsUri(String uri) {
        return uri != null && this.uris.contains(uri);
    }

    @Override
    public final void addUri(String uri) {
        if (uri != null) {
            this.uris.add(uri);
        }
    }

    @Override
    public final void clear() {
        this.uris.clear();
    }
}
