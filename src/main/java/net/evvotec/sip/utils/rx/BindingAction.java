/*
 * Takes or releases a reference on an RxServiceBinderProxy when run as an Rx Action0. The first
 * reference starts and binds the service, and the release that brings the count back to zero
 * unbinds it. Both branches hold the proxy's lock while they read and write its count, so
 * concurrent calls cannot lose an update.
 */
package net.evvotec.sip.utils.rx;

import android.content.Intent;

import rx.functions.Action0;

public final class BindingAction implements Action0 {
    public final int mode;

    public final RxServiceBinderProxy proxy;

    public BindingAction(RxServiceBinderProxy proxy, int mode) {
        this.mode = mode;
        this.proxy = proxy;
    }

    // Mode 0 takes a reference on the bound service, any other mode releases one.
    @Override
    public final void call() {
        switch (this.mode) {
            case 0:
                {
                    RxServiceBinderProxy proxy = this.proxy;
                    synchronized (proxy) {
                        int refCount = proxy.refCount;
                        if (refCount == 0) {
                            proxy.context.startService(new Intent(proxy.context, proxy.serviceClass));
                            // The count goes up only when bindService reports success, so after a
                            // failed bind it stays at zero and the next acquire tries to start and
                            // bind again.
                            if (proxy.context.bindService(new Intent(proxy.context, proxy.serviceClass), proxy.connection, 1)) {
                                proxy.refCount++;
                            }
                        } else {
                            // A count above zero means a bind already succeeded, so later acquires
                            // only add to the count.
                            proxy.refCount = refCount + 1;
                        }
                    }
                    return;
                }
            default:
                {
                    RxServiceBinderProxy proxy = this.proxy;
                    synchronized (proxy) {
                        int refCount = proxy.refCount;
                        // A release when the count is already zero is ignored, so extra releases
                        // never push it below zero.
                        if (refCount > 0) {
                            refCount--;
                            proxy.refCount = refCount;
                            if (refCount == 0) {
                                proxy.context.unbindService(proxy.connection);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
