package net.evvotec.sip.db.contacts;

import java.util.ArrayList;

/**
 * addUri drops null and containsUri(null) returns false; duplicate strings are kept as separate
 * entries.
 */
public class EmptyUriHolder implements IEmptyUriHolder {
    public final ArrayList uris = new ArrayList();

    @Override
    public final boolean containsUri(String str) {
        return str != null && this.uris.contains(str);
    }

    @Override
    public final void addUri(String str) {
        if (str != null) {
            this.uris.add(str);
        }
    }

    @Override
    public final void clear() {
        this.uris.clear();
    }
}
