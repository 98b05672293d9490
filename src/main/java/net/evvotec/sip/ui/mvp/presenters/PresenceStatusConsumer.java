/*
 * Reacts to presence updates for PresenceListPresenter. Kind 0 receives the presence-enabled flag,
 * and every other kind logs a Throwable. The flag drives two presenter maps keyed by view holder:
 * jidByHolder, which holds each bound holder with its JID, and disposablesByHolder, which holds
 * the live presence subscriptions.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import net.evvotec.sip.ui.mvp.model.presence.IPresenceViewHolder;
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus;
import net.evvotec.sip.utils.extensions.RxExtensions;

public final class PresenceStatusConsumer implements Consumer {
    public final int kind;
    public final PresenceListPresenter presenter;

    public PresenceStatusConsumer(PresenceListPresenter presenceListPresenter, int i) {
        this.kind = i;
        this.presenter = presenceListPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        PresenceListPresenter presenceListPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                presenceListPresenter.presenceEnabled = bool;
                HashMap hashMap = presenceListPresenter.jidByHolder;
                if (bool.booleanValue()) {
                    // Enabling subscribes each bound holder again, using the JID recorded for it.
                    // This works because jidByHolder entries are kept while presence is off.
                    for (IPresenceViewHolder iPresenceViewHolder : (Set<IPresenceViewHolder>) hashMap.keySet()) {
                        presenceListPresenter.subscribeToPresence(iPresenceViewHolder, (String) hashMap.get(iPresenceViewHolder));
                    }
                    return;
                } else {
                    // Presence disabled: drop all subscriptions and show every holder as offline
                    HashMap disposables = presenceListPresenter.disposablesByHolder;
                    for (Disposable disposable : (Collection<Disposable>) disposables.values()) {
                        RxExtensions.disposeSafely(disposable);
                    }
                    // Each subscription is disposed before the map is cleared, so a later enable
                    // starts from an empty set of subscriptions.
                    disposables.clear();
                    Iterator it = hashMap.keySet().iterator();
                    while (it.hasNext()) {
                        ((IPresenceViewHolder) it.next()).onPresenceChanged(UiPresenceStatus.OFFLINE);
                    }
                    return;
                }
            case 1:
                Throwable throwable = (Throwable) obj;
                presenceListPresenter.logger.error(throwable, null);
                return;
            default:
                Throwable error = (Throwable) obj;
                presenceListPresenter.logger.error(error, null);
                return;
        }
    }
}
