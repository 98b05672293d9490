/*
 * Contract for a store of URI strings that supports adding, membership tests and clearing.
 */
package net.evvotec.sip.db.contacts;

public interface IEmptyUriHolder {
    boolean containsUri(String uri);

    void addUri(String uri);

    void clear();
}
