/*
 * Tracks presence for list view holders. It keeps at most one live subscription per holder, plus
 * one subscription to the overall presence list. bindPresence is the entry point for each holder:
 * it drops the holder's previous binding, records a valid jid, and then either subscribes to that
 * jid's presence or shows OFFLINE. It subscribes only when presenceEnabled is set. Work happens
 * only after injection. onDestroy disposes every per-holder subscription and empties both maps.
 */
package net.evvotec.sip.ui.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Lazy;

import net.evvotec.sip.domain.interactors.messaging.IPresenceListInteractor;
import net.evvotec.sip.ui.mvp.model.presence.IPresenceViewHolder;
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus;
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper;
import net.evvotec.sip.ui.mvp.views.IPresenceListView;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sip.utils.rx.Rx2Schedulers;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@InjectViewState
public class PresenceListPresenter extends BasePresenter<IPresenceListView> {
    public UiPresenceDataMapper dataMapper;
    public IPresenceListInteractor interactor;
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.UI.View.INSTANCE, AppFeature.User.Contacts.Presence.INSTANCE);
    /**
     * Starts false, so until it changes bindPresence marks holders OFFLINE instead of subscribing.
     */
    public boolean presenceEnabled = false;

    /**
     * Holder to the last valid jid bound to it. The entry is removed on every rebind and not
     * restored for an invalid jid.
     */
    public final HashMap jidByHolder = new HashMap();
    /**
     * Holder to its live observer. subscribeToPresence relies on this map holding at most one
     * entry per holder.
     */
    public final HashMap disposablesByHolder = new HashMap();

    public PresenceListPresenter() {
        this.logger.setAppTag("[PresenceListPresenter()]");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        HashMap hashMap = this.disposablesByHolder;
        // Disposes each holder subscription before clearing, so no holder keeps receiving updates
        // after destroy.
        Iterator it = hashMap.values().iterator();
        while (it.hasNext()) {
            RxExtensions.disposeSafely((Disposable) it.next());
        }
        hashMap.clear();
        this.jidByHolder.clear();
    }

    public final void subscribeToPresence(IPresenceViewHolder iPresenceViewHolder, String jid) {
        HashMap hashMap = this.disposablesByHolder;
        // A holder already subscribed keeps its existing stream even if a different jid is passed.
        // bindPresence removes the entry first, so a rebind gets a fresh subscription.
        if (!hashMap.containsKey(iPresenceViewHolder)) {
            Observable observePresence = this.interactor.observePresence(jid);
            UiPresenceDataMapper uiPresenceDataMapper = this.dataMapper;
            // Null check on the mapper before it is captured.
            uiPresenceDataMapper.getClass();
            ChatMappingFunction chatMappingFunction = new ChatMappingFunction(uiPresenceDataMapper, 4);
            observePresence.getClass();
            ObservableMap observableMap = new ObservableMap(observePresence, chatMappingFunction);
            // Mapping runs on the emitting thread; holder callbacks are delivered on the main
            // thread.
            Observable mainThreadObservable = observableMap.observeOn(AndroidSchedulers.mainThread());
            Objects.requireNonNull(iPresenceViewHolder);
            // Values go to the holder's callbacks, errors go to PresenceStatusConsumer, and
            // completion is ignored.
            LambdaObserver lambdaObserver = new LambdaObserver(new PresenterCallbacks(iPresenceViewHolder, 1), new PresenceStatusConsumer(this, 2), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mainThreadObservable.subscribe(lambdaObserver);
            // The LambdaObserver itself is the Disposable that bindPresence and onDestroy later
            // dispose.
            hashMap.put(iPresenceViewHolder, lambdaObserver);
        }
    }

    @Override
    public final void onFirstViewAttach() {
        // If injection has not happened, no presence list subscription is made.
        if (this.injected) {
            Observable observePresenceList = this.interactor.observePresenceList();
            Observable mainThreadObservable = observePresenceList.observeOn(AndroidSchedulers.mainThread());
            LambdaObserver lambdaObserver = new LambdaObserver(new PresenceStatusConsumer(this, 0), new PresenceStatusConsumer(this, 1), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mainThreadObservable.subscribe(lambdaObserver);
            addDisposable(lambdaObserver);
        }
    }

    // Rebinds the holder to the given jid; holders without a valid jid stay unbound.
    public final void bindPresence(IPresenceViewHolder iPresenceViewHolder, String jid) {
        if (this.injected) {
            // remove returns the old observer (or null), so disposing and unmapping happen in one
            // step.
            RxExtensions.disposeSafely((Disposable) this.disposablesByHolder.remove(iPresenceViewHolder));
            HashMap hashMap = this.jidByHolder;
            hashMap.remove(iPresenceViewHolder);
            if (JidUtils.isValidJid(jid)) {
                hashMap.put(iPresenceViewHolder, jid);
                if (this.presenceEnabled) {
                    subscribeToPresence(iPresenceViewHolder, jid);
                } else {
                    // Pushes OFFLINE once without storing any subscription for this holder.
                    iPresenceViewHolder.onPresenceChanged(UiPresenceStatus.OFFLINE);
                }
            }
        }
    }
}
