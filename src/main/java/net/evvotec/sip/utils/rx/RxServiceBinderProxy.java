/*
 * Exposes a bound CasGatewayService as a source for an Rx Single. Connection is both the
 * ServiceConnection handed to bindService and the OnSubscribe: a subscriber that arrives before
 * the service connects is queued and is served in onServiceConnected, and one that arrives later
 * gets the service at once. The proxy holds the context, the connection, the service class and the
 * reference count that BindingAction changes while holding the proxy's lock.
 */
package net.evvotec.sip.utils.rx;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;

import net.evvotec.sip.data.datasource.rest.gateways.cas.impl.CasGatewayService;
import net.evvotec.sip.data.model.messaging.exceptions.ServiceDisconnectedException;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import rx.Single;
import rx.SingleSubscriber;

public class RxServiceBinderProxy<T> {

    public interface ServiceBinder<T> extends IBinder {
        CasGatewayService getService();
    }

    public static class Connection<T> implements ServiceConnection, Single.OnSubscribe<T> {
        /**
         * Holds subscribers that are waiting for a connection. It is guarded by the connection's
         * own lock and emptied after each connect or disconnect.
         */
        public final ArrayList pendingSubscribers;
        public Object service;
        public final Logger logger;

        public Connection() {
            this.pendingSubscribers = new ArrayList<>();
            this.logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.Utils.INSTANCE, AppFeature.Common.INSTANCE);
        }

        @Override
        public final void call(SingleSubscriber<? super T> subscriber) {
            synchronized (this) {
                logger.setAppTag("[Connection.call]");
                // The check and the enqueue run under the same lock as onServiceConnected, so a
                // subscriber cannot be added between the service being set and the queue being
                // drained.
                if (this.service == null) {
                    this.pendingSubscribers.add(subscriber);
                } else {
                    subscriber.onSuccess((T) this.service);
                }
            }
        }

        @Override
        public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                this.service = ((ServiceBinder<?>) binder).getService();
                // Subscribers that unsubscribed while waiting are skipped, but the clear below
                // still removes them.
                for (SingleSubscriber<T> subscriber : (ArrayList<SingleSubscriber<T>>) this.pendingSubscribers) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onSuccess((T) this.service);
                    }
                }
                this.pendingSubscribers.clear();
            } catch (ClassCastException excep) {
                // Any ClassCastException in the block is rethrown with this message, including one
                // raised inside a subscriber's callback.
                throw new ClassCastException("IBinder must implement ServiceBinder<T>");
            }
        }

        @Override
        public final synchronized void onServiceDisconnected(ComponentName name) {
            // Only queued subscribers get the error; subscribers served earlier keep the service
            // instance they already received.
            this.service = null;
            for (SingleSubscriber<T> subscriber : (ArrayList<SingleSubscriber<T>>) this.pendingSubscribers) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new ServiceDisconnectedException());
                }
            }
            this.pendingSubscribers.clear();
        }
    }

    public final Context context;
    public final Connection<T> connection;
    /**
     * Number of references taken through BindingAction, which reads and writes it while holding
     * the proxy's lock.
     */
    public int refCount = 0;
    public final Class serviceClass;

    public RxServiceBinderProxy(Context context) {
        this.connection = new Connection<>();
        this.context = context;
        this.serviceClass = CasGatewayService.class;
    }
}
