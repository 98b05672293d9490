/*
 * Lets an object hand out its dependency component, typed as a plain Object.
 */
package net.evvotec.sip.di;

public interface HasComponent<C> {
    Object getComponent();
}
