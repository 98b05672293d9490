/*
 * Drives the chat settings screen. On its first attach it pushes flags read from global storage
 * into the view, shows a "calculating" label and starts an attachment-size query. Later attaches
 * start the query again only when no subscription is live. Sizes and errors arrive on the Android
 * main thread through AttachmentsSizeAction handlers, and the subscription they share is dropped
 * in onDestroy.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;

import javax.inject.Inject;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.di.application.user.profile.ProfileComponent;
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor;
import net.evvotec.sip.domain.interactors.profile.IChatSettingsInteractor;
import net.evvotec.sip.ui.mvp.views.IChatSettingsView;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.ui.AttachmentUtils;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class ChatSettingsPresenter extends BasePresenter<IChatSettingsView> {

    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.UI.Presenter.INSTANCE, AppFeature.User.Messaging.INSTANCE);

    @Inject
    public IChatSettingsInteractor settingsInteractor;

    @Inject
    public IFilePreviewInteractor filePreviewInteractor;

    @Inject
    public Context context;

    @Inject
    public AttachmentUtils attachmentUtils;

    @Inject
    public IGlobalStorage storage;

    public long lastRefreshTime;
    /**
     * The one size query in flight; subscribeSettings tests it before subscribing again and
     * onDestroy unsubscribes it.
     */
    public Subscription subscription;

    /**
     * A null component leaves injected false, and onFirstViewAttach() then returns before touching storage.
     */
    public ChatSettingsPresenter(ProfileComponent profileComponent) {
        if (profileComponent != null) {
            profileComponent.injectChatSettingsPresenter(this);
            this.injected = true;
        }
    }

    @Override
    public final void attachView(IChatSettingsView view) {
        super.attachView(view);
        subscribeSettings();
    }

    @Override
    public final void onFirstViewAttach() {
        if (!injected) {
            return;
        }

        // These flags are read from storage once, here; later attaches do not refresh them.
        getViewState().setAttachmentsShown(storage.isCallRecordingEnabled());
        getViewState().setNotificationsEnabled(storage.isConnected());
        getViewState().setGroupNotificationsClickable(storage.isConnected());
        getViewState().setGroupNotificationsEnabled(storage.isSyncComplete());
        // The placeholder stays until a size result replaces it.
        getViewState().setClearAttachmentsDescription(context.getString(R.string.pref_attachments_size_calculating));
        subscribeSettings();
    }

    /**
     * Subscribes only when no live subscription exists, so calls from both attachView() and onFirstViewAttach() don't start
     * parallel size queries.
     */
    public final void subscribeSettings() {
        if (injected && RxExtensions.isNullOrUnsubscribed(subscription)) {
            // Handler 0 receives the size and handler 1 the error, both on the main thread.
            subscription = settingsInteractor.getAttachmentsSize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new AttachmentsSizeAction(this, 0),
                    new AttachmentsSizeAction(this, 1)
                );
        }
    }

    /** True while a view is attached. */
    public final boolean isViewAttached() {
        return !getAttachedViews().isEmpty();
    }

    /** A failed clean-up is logged, then the size is read again (see onSettingsError). */
    public final void handleErrorWithView(Throwable error) {
        // Runs handler 2 at once, on the caller's thread.
        new AttachmentsSizeAction(this, 2).call(error);
    }

    /** After a failed clean-up the size is read again, so the label shows what is still stored. */
    public final void onSettingsError() {
        subscribeSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing means a size that arrives late no longer reaches the destroyed presenter.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
