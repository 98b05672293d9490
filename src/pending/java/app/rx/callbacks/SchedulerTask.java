/*
 * Runnable whose behaviour is picked by kind. With kind 0 it uses a DefaultScheduler to look up a
 * TransportBackend for a transport context, hands the event to that backend, passes a
 * TaskCallbackDispatcher to the scheduler's e.b and reports the outcome to a
 * TransportScheduleCallback. With any other kind it calls a() on every FallbackIndicationListener
 * held by a FallbackIndicationManager.
 */
package app.rx.callbacks;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Logger;

import org.jivesoftware.smackx.fallback_indication.FallbackIndicationListener;
import org.jivesoftware.smackx.fallback_indication.FallbackIndicationManager;

public final class SchedulerTask implements Runnable
{
    // 0 schedules an event on its transport backend, anything else notifies the fallback indication listeners
    public final int kind;
    public final Object context;
    public final Object target;
    public final Object callback;
    public final Object event;

    /**
     * Arguments are stored by position, not by name: the second becomes context and the fourth
     * becomes event, which kind 0 casts to TransportContext and EventInternal.
     */
    public SchedulerTask(Object transport, Object backend, Object script, Object context, int kind) {
        this.kind = kind;
        this.target = transport;
        this.context = backend;
        this.callback = script;
        this.event = context;
    }

    @Override
    public final void run() {
        EventInternal completeScript;
        String string;
        Object transport;
        switch (this.kind) {
            case 0: {
                transport = this.target;
                Logger logger = DefaultScheduler.f;
                // Any exception thrown inside the block, including a failed cast, is logged and
                // passed to the callback instead of leaving run().
                try {
                    TransportBackend transportBackend = ((DefaultScheduler)transport).c.get(((TransportContext)this.context).b());
                    // A null backend means the lookup found nothing for the context's b() value.
                    // The callback gets an IllegalArgumentException, and the early return stops
                    // anything from being scheduled.
                    if (transportBackend == null) {
                        string = String.format("Transport backend '%s' is not registered", new Object[] { ((TransportContext)this.context).b() });
                        logger.warning(string);
                        IllegalArgumentException e = new IllegalArgumentException(string);
                        ((TransportScheduleCallback)this.callback).c(e);
                        return;
                    }
                    // The callback receives null only after both the backend call and the
                    // dispatcher hand-off succeed.
                    completeScript = transportBackend.a((EventInternal)this.event);
                    ((DefaultScheduler)transport).e.b(new TaskCallbackDispatcher(0, (DefaultScheduler)transport, (TransportContext)this.context, completeScript));
                    ((TransportScheduleCallback)this.callback).c(null);
                }
                catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    ((TransportScheduleCallback)this.callback).c(e);
                }
                return;
            }
            default: {
                // The set is a CopyOnWriteArraySet, so listeners added or removed while this loop
                // runs do not disturb the iteration.
                for (FallbackIndicationListener instance : (CopyOnWriteArraySet<FallbackIndicationListener>) ((FallbackIndicationManager)this.target).b) {
                    instance.a();
                }
            }
        }
    }
}
