/*
 * Shared base for the app's screens. It ties the connection and call-through presenters, two
 * broadcast receivers and several Rx subscriptions to the Android lifecycle, and offers common
 * fragment, dialog and calling helpers. onCreate injects dependencies through
 * setupUserSessionManager before super.onCreate, so the user component the presenters are built
 * from is ready. onStart subscribes to the interactor's state, data and event streams and onStop
 * disposes them; when the whole app has gone to the background, onStop also stops connection
 * services and clears caches. onResume registers the registration receiver and fragment callbacks
 * that onPause removes, and starts connection services when the app is in the foreground. Outgoing
 * calls go through checkEmergencyAndCall, which may show an error dialog or ask the interactor
 * about the number before handing off to call-through or the caller's action.
 */
package net.evvotec.sip.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.arellomobile.mvp.MvpAppCompatActivity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableTimer;
import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.broadcast.DialogsToShowBroadcastReceiver;
import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver;
import net.evvotec.sip.data.datasource.storages.DialogsToShowStorage;
import net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage;
import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.di.application.user.HasUserComponent;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.di.application.user.UserSessionManager;
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper;
import net.evvotec.sip.domain.analytics.ParamNames;
import net.evvotec.sip.domain.analytics.ParamValueCallErrorReason;
import net.evvotec.sip.domain.analytics.ParamValueCallType;
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper;
import net.evvotec.sip.domain.interactors.base.IBaseActivityInteractor;
import net.evvotec.sip.domain.interactors.call.ISoftphoneController;
import net.evvotec.sip.domain.interactors.main.FieldValueExtractor;
import net.evvotec.sip.domain.interactors.main.ICacheCleaner;
import net.evvotec.sip.domain.repository.app.IAppStateRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.ui.dialogs.DialogCallback;
import net.evvotec.sip.ui.dialogs.DismissCallback;
import net.evvotec.sip.ui.dialogs.DurationPickerDialog;
import net.evvotec.sip.ui.dialogs.MessageDialog;
import net.evvotec.sip.ui.fragments.BaseComposeFragment;
import net.evvotec.sip.ui.fragments.BaseFragment;
import net.evvotec.sip.ui.model.RatingDialogToShow;
import net.evvotec.sip.ui.mvp.presenters.CallThroughPresenter;
import net.evvotec.sip.ui.mvp.presenters.IpsConnectionPresenter;
import net.evvotec.sip.ui.mvp.views.ICallThroughView;
import net.evvotec.sip.ui.mvp.views.IIpsConnectionView;
import net.evvotec.sip.ui.mvp.views.IVoicemailView;
import net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager;
import net.evvotec.sip.ui.widgets.SnackBarHelper;
import net.evvotec.sip.utils.ILogoutHelper;
import net.evvotec.sip.utils.IntentUtils;
import net.evvotec.sip.utils.extensions.AndroidExtensionsKt;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.permissions.PermissionsManager;
import net.evvotec.sip.utils.rx.Rx2Schedulers;
import net.evvotec.sip.utils.theme.UiModeUtilsKt;
import net.evvotec.sip.utils.ui.ActivityExtKt;
import net.evvotec.sip.utils.ui.AnimationUtil;
import net.evvotec.sip.utils.ui.DialogUtils;
import net.evvotec.sipdata.utils.PermissionActivity;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;
import net.evvotec.sipdata.utils.phone.PhoneUtils;

import app.callbacks.ChatInsetsCallbacks;

public abstract class BaseActivity extends MvpAppCompatActivity implements RegistrationBroadcastReceiver.IRegistrationListener, PermissionActivity, DialogCallback, DismissCallback, HasUserComponent, IIpsConnectionView, DialogsToShowBroadcastReceiver.DialogsToShowListener, ICallThroughView {
    /**
     * Boxed flags that checkEmergencyAndCall reads with auto-unboxing, so they must never be set
     * to null; both start false.
     */
    public Boolean emergencyCallsEnabled;
    public Boolean callThroughOnly;
    public AnalyticsParametersStorageHelper analyticsParametersStorageHelper;
    public SipAnalyticsHelper sipAnalyticsHelper;
    /**
     * Created once per activity; registered in onResume and unregistered in onPause.
     */
    public final RegistrationBroadcastReceiver registrationReceiver;
    /**
     * Receives this activity as its listener; registered in onStart and unregistered in onStop.
     */
    public final DialogsToShowBroadcastReceiver dialogsToShowReceiver;
    /**
     * The last dialog recorded by showDialogFragment; cleared when a dialog is dismissed or its
     * negative button is clicked.
     */
    public DialogFragment currentDialogFragment;
    public Dialog callThroughProgressDialog;
    public PermissionsManager permissionsManager;
    public IAppStateRepository appStateRepository;
    public IGlobalStorage globalStorage;
    public ISoftphoneController softphoneController;
    public UserSessionManager userSessionManager;
    /**
     * These five subscriptions are kept so onStart does not subscribe twice and onStop can dispose
     * them. A null or disposed observer means a new subscription is needed.
     */
    public LambdaObserver stateObserver;
    public ConsumerSingleObserver singleStateObserver;
    public LambdaObserver dataObserver;
    /**
     * Holds the latest pending number check from checkEmergencyAndCall; each new check replaces
     * the reference.
     */
    public ConsumerSingleObserver callCheckObserver;
    public LambdaObserver eventObserver;
    public IMessagingDispatcherManager messagingDispatcherManager;
    public ICacheCleaner cacheCleaner;
    public CallThroughPresenter mCallThroughPresenter;
    public IpsConnectionPresenter mIpsConnectionPresenter;
    /**
     * Non-null only between onResume and onPause.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks;
    public IBaseActivityInteractor baseActivityInteractor;
    /**
     * The delayed start from startConnectionServices2; disposed in onStop once the app is in the
     * background.
     */
    public CallbackCompletableObserver connectionServicesObserver;
    public ILogoutHelper logoutHelper;
    public final Logger logger;
    public DialogsToShowStorage dialogsToShowStorage;
    public FeatureFlagsCallback featureFlagsCallback;
    public IAppConfigRepository appConfigRepository;
    public ICallingNetworkStorage callingNetworkStorage;
    /**
     * Options for the next startActivity or startActivityForResult. That call consumes them and
     * resets the field to null, so they apply to one launch only.
     */
    public Bundle pendingActivityOptions;

    /**
     * With both flags false, a number equal to 911 is refused and long numbers go through the
     * interactor's check until something sets the flags.
     */
    public BaseActivity() {
        registrationReceiver = new RegistrationBroadcastReceiver();
        dialogsToShowReceiver = new DialogsToShowBroadcastReceiver(this);
        fragmentLifecycleCallbacks = null;
        emergencyCallsEnabled = false;
        callThroughOnly = false;
        logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.UI.View.INSTANCE, AppFeature.Common.INSTANCE);
    }

    @Override
    public final void onRegistrationStarted() {
        logger.debug("[" + getActivityName() + ".onRegistrationStarted()]", null);
    }

    @Override
    public final void onRegistered() {
       logger.debug("[" + getActivityName() + ".onRegistered()]", null);
    }

    @Override
    public final void onUnregistrationFailed() {
        logger.debug("[" + getActivityName() + ".onUnregistrationFailed()]", null);
    }

    @Override
    public final void onUnregistered() {
        logger.debug("[" + getActivityName() + ".onUnregistered()]", null);
    }

    @Override
    public final void onRegistrationFailed(Throwable e) {
        logger.warningWithMessage(e, "[" + getActivityName() + ".onRegistrationFailed(), Registration Failed]", null);
    }

    /**
     * Shows a snackbar after a failed call-through. Its retry action is a CallThroughClickListener
     * holding the same destination number.
     */
    @Override
    public final void onRetryRequest(String destinationNumber) {
        logger.debug("[" + getActivityName() + ".onRetryRequest()]", null);
        SnackBarHelper sb = new SnackBarHelper(getString(R.string.sip_info_call_failed), 0);
        sb.actionTextRes = Integer.valueOf(R.string.label_retry);
        sb.actionListener = new CallThroughClickListener(this, destinationNumber);
        // Anchored to the window's content root, so it appears whichever fragment is on screen.
        sb.show(getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * After a successful call-through request, hands the stored access number to
     * IntentUtils.dialNumber.
     */
    @Override
    public final void onRequestSuccess() {
        logger.debug("[" + getActivityName() + ".onRequestSuccess()]", null);
        IntentUtils.INSTANCE.dialNumber(this, this.callingNetworkStorage.getAccessNumber());
    }

    /**
     * Button 107 closes every activity in this task through finishAffinity. Any other button is
     * offered to each BaseFragment in turn until one returns true.
     */
    @Override
    public boolean onLogoutDialogClicked(DialogFragment fragment, int which) {
        if (which == 107) {
            finishAffinity();
            return true;
        } else {
            Iterator iterator = getSupportFragmentManager().getFragments().iterator();

            Fragment f;
            // The inner loop skips fragments that are not BaseFragment; the outer loop stops at
            // the first BaseFragment that handles the click. The method returns false when none
            // does, including when there are no fragments at all.
            do {
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    f = (Fragment) iterator.next();
                } while (!(f instanceof BaseFragment));
            } while (!((BaseFragment) f).onLogoutDialogClicked(fragment, which));

            return true;
        }
    }

    @Override
    public final PermissionsManager getPermissionsManager() {
        return this.permissionsManager;
    }

    /**
     * Subclasses override this to host fragments in their own container; the default is the window
     * content view. replaceFragment, addFragment and getCurrentFragment all use it.
     */
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    public final String getActivityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Both the custom title view and the action bar are optional, and a missing one is skipped.
     * The title view is only ever made visible here, never hidden.
     */
    public void setToolbarTitle(CharSequence title, boolean isBackEnabled) {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
            toolbarTitle.setVisibility(View.VISIBLE);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled);
        }

    }

    /**
     * Calls setupUserSessionManager first so the manager is injected even on an early call, such
     * as from a presenter provider. When the session check fails, the logout helper is told and
     * null is returned.
     */
    @Override
    public final UserComponent getUserComponent() {
        this.setupUserSessionManager();
        if (this.userSessionManager.checkSession()) {
            return this.userSessionManager.getUserComponent();
        } else {
            this.logoutHelper.handleSessionCheckFailed(this);
            return null;
        }
    }

    /**
     * Injection from the application component happens only on the first call, detected by a null
     * userSessionManager. After that it copies the cache cleaner, interactor and softphone
     * controller from the current user component; without one, these fields keep their earlier
     * values, which may be null.
     */
    public final void setupUserSessionManager() {
        logger.debug("[" + getActivityName() + ".setupUserSessionManager()]", null);
        if (this.userSessionManager == null) {
            CallScapeApp.appComponent.inject(this);
        }

        UserComponent userComponent = this.userSessionManager.getUserComponent();
        if (userComponent != null) {
            this.cacheCleaner = userComponent.getCacheCleaner();
            this.baseActivityInteractor = userComponent.getBaseActivityInteractor();
            this.softphoneController = userComponent.getSoftphoneController();
        }
    }

    /**
     * Starts connection services at most once at a time: while the previous observer is live, a
     * second call does nothing. A 100 ms timer on the computation scheduler is observed on the
     * main thread, so both callbacks given to the observer run on the UI thread.
     */
    public final void startConnectionServices2() {
        logger.debug("[" + getActivityName() + ".startConnectionServices()]", null);
        if (RxExtensions.isNullOrDisposed(this.connectionServicesObserver)) {
            // Start the services after a short delay, on the main thread
            Completable timer = Completable.timer(100L, TimeUnit.MILLISECONDS, Rx2Schedulers.computation());
            Completable completable = new CompletableObserveOn(timer, AndroidSchedulers.mainThread());
            CallbackCompletableObserver observer = new CallbackCompletableObserver(new CachedSettingsCallable(this), new Function1Adapter(this, 7));
            completable.subscribe(observer);
            // Stored so onStop can dispose it and later calls see it as live.
            this.connectionServicesObserver = observer;
        }

    }

    @Override
    public void onDialogDismissed(String tag) {
        this.currentDialogFragment = null;
    }

    /**
     * Button 107 opens the app's system settings screen. Other buttons go to the first
     * BaseFragment that accepts them, the same way as in onLogoutDialogClicked.
     */
    @Override
    public boolean onDialogButtonClicked(DialogFragment fragment, int which) {
        if (which == 107) {
            IntentUtils.INSTANCE.openAppSettings(this);
            return true;
        } else {
            Iterator iterator = this.getSupportFragmentManager().getFragments().iterator();

            Fragment f;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    f = (Fragment) iterator.next();
                } while (!(f instanceof BaseFragment));
            } while (!((BaseFragment) f).onDialogButtonClicked(fragment, which));

            return true;
        }
    }

    /**
     * Clears the recorded dialog and returns false, so the click is not reported as handled here.
     */
    @Override
    public boolean onDialogNegativeClicked(DialogFragment fragment, int which) {
        this.currentDialogFragment = null;
        return false;
    }

    /**
     * Skips the whole transaction when a fragment with the same non-null tag already exists, so
     * repeated calls with one tag do not stack copies; a null tag always replaces. Transitions are
     * set only when adding to the back stack and a fragment already occupies the container.
     */
    public final void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, HashMap<View, String> sharedViews) {
        if (tag == null || this.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            if (addToBackStack) {
                Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(this.getFragmentContainerId());
                if (currentFragment != null) {
                    AnimationUtil.setFragmentTransitions(this,currentFragment,fragment);
                }
            }

            if (tag != null) {
                ft.replace(this.getFragmentContainerId(), fragment, tag);
            } else {
                ft.replace(this.getFragmentContainerId(), fragment, null);
            }

            if (addToBackStack) {
                // The tag doubles as the back-stack entry name and may be null.
                ft.addToBackStack(tag);
            }
            // Each entry pairs a view in the current layout with the transition name it maps to in
            // the incoming fragment.
            if (sharedViews != null) {
                Iterator<Map.Entry<View, String>> iterator = sharedViews.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<View, String> entry = iterator.next();
                    View sharedView = entry.getKey();
                    String targetName = entry.getValue();
                    ft.addSharedElement(sharedView, targetName);
                }
            }

            // commit runs the change asynchronously and throws if the activity state has already
            // been saved.
            ft.commit();
        }
    }

    /**
     * Adds on top of the container without removing the current fragment and without a back-stack
     * entry. Nothing happens if a fragment with the tag is already present.
     */
    public final void addFragment(BaseFragment fragment, String tag) {
        if (this.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(this.getFragmentContainerId(), fragment, tag);
            ft.commit();
        }
    }

    /**
     * Layouts without the indicator view ignore the call.
     */
    @Override
    public final void setIpsConnectionView(boolean isVisible) {
        View ipsConnectionView = this.findViewById(R.id.ips_connect_indication);
        if (ipsConnectionView != null) {
            ipsConnectionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void setTitleImageVisible(boolean isVisible) {
        View titleImageView = this.findViewById(R.id.toolbar_image_title);
        if (titleImageView != null) {
            titleImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Besides setting the window title, this passes the title and the current fragment to the
     * connection presenter, then has it update the title.
     */
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        IpsConnectionPresenter presenter = this.mIpsConnectionPresenter;
        Fragment fragment = getCurrentFragment();
        presenter.title = title;
        presenter.onFragmentChanged(fragment);
        presenter.updateTitle();
    }

    /**
     * Resolves the resource and goes through the CharSequence overload, so the presenter sees this
     * title change too.
     */
    @Override
    public final void setTitle(int titleId) {
        this.setTitle(this.getString(titleId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String message = "[" + this.getActivityName() + ".onCreate(), " + AndroidExtensionsKt.toLogString(this.getIntent());
        this.logger.debug(message, null);
        String uiModeMessage = "[" + this.getActivityName() + ".onCreate uiMode(), = " + UiModeUtilsKt.getUiModeName(this.getTheme()) + "]";
        this.logger.debug(uiModeMessage, AppFeature.Theme.INSTANCE);
        // When this activity was started for a result, the default result is RESULT_CANCELED, so
        // leaving without success reports a cancel. onActivityResult replaces it on success.
        if (this.getCallingActivity() != null) {
            this.setResult(RESULT_CANCELED);
        }

        // Must run before super.onCreate, where the MVP base creates the presenters whose
        // providers call getUserComponent.
        this.setupUserSessionManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        this.logger.debug("[" + this.getActivityName() + ".onPause()]", null);
        // Undoes what onResume set up: the fragment callbacks and the registration receiver.
        super.onPause();
        if (this.fragmentLifecycleCallbacks != null) {
            this.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentLifecycleCallbacks);
            this.fragmentLifecycleCallbacks = null;
        }

        this.registrationReceiver.unregister(this);
        // Also drops this activity from the receiver's listener list.
        this.registrationReceiver.listeners.remove(this);
    }

    @Override
    public void onStart() {
        this.logger.debug("[" + this.getActivityName() + ".onStart()]", null);
        super.onStart();
        // Gives the logout helper this activity; onStop clears it when the app goes to the
        // background.
        this.logoutHelper.setActivity(this);
        Action onCompleteAction = Functions.EMPTY_ACTION;
        // Each stream is subscribed only if its observer is null or disposed and an interactor
        // exists, so a restart without a stop in between adds no duplicate subscriptions. The
        // numbered Function1Adapter instances receive each stream's items and errors.
        if (RxExtensions.isNullOrDisposed(this.stateObserver) && this.baseActivityInteractor != null) {
            // State is subscribed on the io scheduler and delivered on the main thread.
            Observable observable = this.baseActivityInteractor.observeState().subscribeOn(Rx2Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver observer = new LambdaObserver<>(new Function1Adapter(this, 0), new Function1Adapter(this, 1), onCompleteAction, Functions.emptyConsumer());
            observable.subscribe(observer);
            this.stateObserver = observer;
        }

        if (RxExtensions.isNullOrDisposed(this.singleStateObserver) && this.baseActivityInteractor != null) {
            // A one-shot read of the current state, with the same thread switching as the stream
            // above.
            SingleDefer defer = this.baseActivityInteractor.getState();
            SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(defer, Rx2Schedulers.io());
            Single single = new SingleObserveOn<>(subscribeOn, AndroidSchedulers.mainThread());
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new Function1Adapter(this, 2), new Function1Adapter(this, 3));
            single.subscribe(observer);
            this.singleStateObserver = observer;
        }

        if (RxExtensions.isNullOrDisposed(this.dataObserver) && this.baseActivityInteractor != null) {
            // Data has no subscribeOn, so the source is subscribed on the main thread where
            // onStart runs; items are delivered on the main thread.
            Observable observable = this.baseActivityInteractor.observeData().observeOn(AndroidSchedulers.mainThread());
            LambdaObserver observer = new LambdaObserver<>(new Function1Adapter(this, 4), new Function1Adapter(this, 5), onCompleteAction, Functions.emptyConsumer());
            observable.subscribe(observer);
            this.dataObserver = observer;
        }

        if (RxExtensions.isNullOrDisposed(this.eventObserver) && this.baseActivityInteractor != null) {
            // Events get no thread switching. Items go to ChatInsetsCallbacks and errors go to
            // handler 6.
            Observable observable = this.baseActivityInteractor.observeEvents();
            LambdaObserver observer = new LambdaObserver<>(new ChatInsetsCallbacks(), new Function1Adapter(this, 6), onCompleteAction, Functions.emptyConsumer());
            observable.subscribe(observer);
            this.eventObserver = observer;
        }

        // Registered for this action until onStop unregisters it.
        this.dialogsToShowReceiver.register(this, "net.evvotec.sip.broadcast.action_need_to_show_dialog");
    }

    @Override
    public void onStop() {
        this.logger.debug("[" + this.getActivityName() + ".onStop()]", null);
        super.onStop();
          // Services are torn down only when the whole app is in the background, not merely when
          // another activity of the app covers this one.
          if (this.appStateRepository.getAppState().isInBackground()) {
             boolean isCallServiceForeground = this.globalStorage.isCacheValid();
             boolean isLogoutRequested = CallScapeApp.loggingOut;
             this.logger.debug("[" + this.getActivityName() + ".stopConnectionServices(), isCallServiceForeground:" + isCallServiceForeground + ", isLogoutRequested:" + isLogoutRequested + "]", null);
             RxExtensions.disposeSafely(this.connectionServicesObserver);
             // The softphone is disconnected only if the cache is valid and no logout is underway.
             if (isCallServiceForeground && !isLogoutRequested) {
                 this.logger.debug("[" + this.getActivityName() + ": Stop SoftphoneService]", null);
                 this.softphoneController.disconnect();
             }

             this.logger.debug("[" + this.getActivityName() + ".stopConnectionServices(), Stop MessagingService]", null);
             this.messagingDispatcherManager.toBackground();
             // Caching is disabled before the cache is cleared. The cleaner may be null when no
             // user component was available.
             this.globalStorage.setCacheEnabled(false);
             if (this.cacheCleaner != null) {
                 this.cacheCleaner.clearCache();
             }

             this.logoutHelper.clearActivity();
         }


        // The receiver and all five stream observers are released on every stop, matching their
        // setup in onStart, whether or not the app went to the background.
        this.dialogsToShowReceiver.unregister(this);
        RxExtensions.disposeSafely(this.stateObserver);
        RxExtensions.disposeSafely(this.singleStateObserver);
        RxExtensions.disposeSafely(this.dataObserver);
        RxExtensions.disposeSafely(this.callCheckObserver);
        RxExtensions.disposeSafely(this.eventObserver);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        String message = "[" + this.getActivityName() + ".onMultiWindowModeChanged(), isEnabled, = " + isInMultiWindowMode + "]";
        this.logger.debug(message, null);
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onResume() {
        this.logger.debug("[" + this.getActivityName() + ".onResume()]", null);
        super.onResume();
        // A new callback per resume tells the connection presenter whenever a fragment resumes.
        // The false flag limits it to this manager's fragments, not their child fragments.
        this.fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public final void onFragmentResumed(FragmentManager fm, Fragment f) {
                BaseActivity.this.mIpsConnectionPresenter.onFragmentChanged(f);
            }
        };
        this.getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentLifecycleCallbacks, false);
        // While a logout is underway, the receiver is not registered and services are not started,
        // and every activity except MainActivity closes itself.
        if (!CallScapeApp.loggingOut) {
            this.registrationReceiver.register(this, this);
            // Services start only if the app state reports foreground.
            if (this.appStateRepository.getAppState().isForeground()) {
                this.startConnectionServices2();
            }
        } else if (!(this instanceof MainActivity)) {
            this.finish();
        }

        // Checks for a pending rating dialog on every resume, not only when the broadcast arrives.
        onNeedToShowDialog();
    }

    @Override
    public final void onNeedToShowDialog() {
        // A stored dialog is shown only if it reports that it can be shown on this activity.
        RatingDialogToShow dialogToShow = this.dialogsToShowStorage.getDialogToShow();
        if (dialogToShow != null && dialogToShow.canShow(this)) {
            dialogToShow.show(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the permissions manager after the framework has handled it.
        this.permissionsManager.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one startActivity uses when this activity was itself started for
        // a result. On RESULT_OK the result is passed up to this activity's caller and the
        // activity finishes, so a success travels back through the whole chain. Any other result
        // is forwarded to every attached fragment.
        if (resultCode == RESULT_OK && requestCode == 100) {
            this.setResult(resultCode, data);
            this.finish();
        } else {
            Iterator iterator = this.getSupportFragmentManager().getFragments().iterator();

            while (iterator.hasNext()) {
                Fragment f = (Fragment) iterator.next();
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String message = "[" + this.getActivityName() + ".onNewIntent(), " + AndroidExtensionsKt.toLogString(intent) + "]";
        this.logger.debug(message, null);
    }

    /**
     * Back is ignored while the current BaseFragment shows progress or a BaseComposeFragment is
     * modal. Otherwise the default handling pops the back stack or finishes the activity.
     */
    @Override
    public void onBackPressed() {
        this.logger.debug("[" + this.getActivityName() + ".onBackPressed()]", null);
        Fragment currentFragment = this.getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).shouldShowProgress()) {
                return;
            }

            if (currentFragment instanceof BaseComposeFragment && ((BaseComposeFragment) currentFragment).isModal()) {
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * When the layout has a toolbar, it becomes the action bar. The presenter hears about the
     * current fragment from setSupportActionBar and again here.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            this.mIpsConnectionPresenter.onFragmentChanged(this.getCurrentFragment());
        }

    }

    @Override
    public final void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        this.mIpsConnectionPresenter.onFragmentChanged(this.getCurrentFragment());
    }

    /**
     * Every launch for a result carries the pending options once, then they are reset. This
     * includes the code-100 launches routed here from startActivity.
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode, pendingActivityOptions);
        pendingActivityOptions = null;
    }

    /**
     * When this activity was started for a result, every further launch also expects a result with
     * code 100. This lets a success from deeper screens flow back through onActivityResult.
     */
    @Override
    public final void startActivity(Intent intent) {
        if (this.getCallingActivity() != null) {
            this.startActivityForResult(intent, 100);
        } else {
            super.startActivity(intent,pendingActivityOptions);
            pendingActivityOptions = null;
        }

    }

    /**
     * Ids 101, 102 and 109 show a dialog and record it in currentDialogFragment. Any other id
     * shows nothing and returns the last recorded dialog, which may be null.
     */
    public final DialogFragment showDialogFragment(int dialogId, Bundle bundle) {
        if (dialogId != 101) {
            if (dialogId != 102) {
                if (dialogId != 109) {
                    return this.currentDialogFragment;
                }

                // Id 109 needs a bundle carrying the voicemail item under extra_voicemail.
                IVoicemailView.Item voicemail = (IVoicemailView.Item) bundle.getParcelable("extra_voicemail");
                // The displayed name falls back in order: the contact field picked by
                // FieldValueExtractor(2), the caller name, the number if isPhoneNumber accepts it,
                // then the unknown-contact label. For example, no contact, an empty caller name
                // and the number 5551234 accepted by isPhoneNumber puts 5551234 in the message.
                String nameFromContact = (String) Optional.ofNullable(voicemail.getContact()).map(new FieldValueExtractor(2)).orElse("");
                String title = voicemail.getVoicemail().getCallerName();
                if (TextUtil.isEmpty(nameFromContact)) {
                    if (!TextUtil.isEmpty(title)) {
                        nameFromContact = title;
                    } else {
                        String number = voicemail.getVoicemail().getPhoneNumber();
                        if (PhoneUtils.isPhoneNumber(number)) {
                            nameFromContact = number;
                        } else {
                            nameFromContact = this.getString(R.string.label_unknown_contact);
                        }
                    }
                }

                String msg = this.getString(R.string.dialog_delete_voicemail_message, new Object[]{nameFromContact});
                Bundle dialogArguments = new Bundle();
                dialogArguments.putInt("arg_dialog_id", 109);
                dialogArguments.putString("arg_title_string", null);
                dialogArguments.putString("arg_message_string", msg);
                dialogArguments.putInt("arg_positive", R.string.dialog_button_delete);
                dialogArguments.putInt("arg_negative", R.string.label_cancel);
                MessageDialog dialog = new MessageDialog();
                dialog.setArguments(dialogArguments);
                // The caller's bundle is merged over the dialog arguments, so its keys win on
                // clashes and the voicemail extra travels with the dialog.
                Bundle arguments = dialog.getArguments();
                if (arguments != null) {
                    arguments.putAll(bundle);
                } else {
                    dialog.setArguments(bundle);
                }
                DialogUtils.showDialogFragment(this,dialog);
                this.currentDialogFragment = dialog;
            } else {
                // Id 102 passes the caller's bundle straight to the duration picker.
                DurationPickerDialog dialog = new DurationPickerDialog();
                dialog.setArguments(bundle);
                DialogUtils.showDialogFragment(this, dialog);
                this.currentDialogFragment = dialog;
            }
        } else {
            // Id 101 builds a message dialog from the logout label and the logout confirmation
            // text.
            MessageDialog dialog = MessageDialog.newInstance(101, R.string.ab_label_logout, R.string.logout_confirmation);
            DialogUtils.showDialogFragment(this,dialog);
            this.currentDialogFragment = dialog;
        }

        return this.currentDialogFragment;
    }

    public final Fragment getCurrentFragment() {
        return this.getSupportFragmentManager().findFragmentById(this.getFragmentContainerId());
    }

    /**
     * A number equal to 911 while emergency calls are disabled is logged and answered with a
     * dialog. In call-through-only mode, or when the number is no longer than the interactor's
     * internal limit, the call goes ahead at once. A longer number waits for an asynchronous check
     * and proceeds only if external calls are allowed. For example, with a limit of 4, 1234
     * proceeds at once while 5551234 waits for checkNumber.
     */
    public final void checkEmergencyAndCall(final Action action, final String destinationNumber) {
        boolean isEmergencyCallError = PhoneUtils.areNumbersEqual(destinationNumber, "911") && !this.emergencyCallsEnabled;
        if (isEmergencyCallError) {
            this.sipAnalyticsHelper.logOutgoingCallError(ParamValueCallErrorReason.EMERGENCY_DISABLED);
        }

        if (isEmergencyCallError) {
            DialogUtils.showNumberErrorDialog(this, R.string.emergency_calls_disabled_description, destinationNumber);
        } else if (this.callThroughOnly) {
            this.proceedWithCall(action, destinationNumber);
        } else if (destinationNumber.length() <= this.baseActivityInteractor.getMaxInternalNumberLength()) {
            this.proceedWithCall(action, destinationNumber);
        } else {
            // The check result arrives on the main thread, and errors go to handler 8. The
            // observer is kept so onStop disposes it, which drops a pending check.
            Single numberCheck = this.baseActivityInteractor.checkNumber(destinationNumber);
            Single single = new SingleObserveOn<>(numberCheck, AndroidSchedulers.mainThread());
            io.reactivex.functions.Consumer<Object> onSuccess = isSupportingExternalCalls -> {
                if ((Boolean) isSupportingExternalCalls) {
                    this.proceedWithCall(action, destinationNumber);
                } else {
                    this.sipAnalyticsHelper.logOutgoingCallError(ParamValueCallErrorReason.EXTERNAL_DISABLED);
                    DialogUtils.showExternalCallDialog(this, R.string.external_calls_disabled_description, destinationNumber);
                }
            };
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, new Function1Adapter(this, 8));
            single.subscribe(observer);
            this.callCheckObserver = observer;
        }
    }

    /**
     * When call-through is enabled, the presenter places the call and the given action is never
     * run. The analytics call type is recorded before either path runs. Any exception is logged
     * and goes no further.
     */
    public final void proceedWithCall(Action action, String destinationNumber) {
        try {
            if (this.callingNetworkStorage.isCallThroughEnabled()) {
                this.analyticsParametersStorageHelper.parametersStorage.put(ParamNames.TYPE, ParamValueCallType.CALL_THROUGH);
                this.mCallThroughPresenter.startCallThrough(destinationNumber);
            } else {
                this.analyticsParametersStorageHelper.parametersStorage.put(ParamNames.TYPE, ParamValueCallType.SIMPLE);
                action.run();
            }
        } catch (Exception e) {
            this.logger.error(e,null);
        }

    }

    @Override
    public final void showCallThroughProgressBar() {
        // Kept so dismissCallThroughProgressBar can close it later.
        this.callThroughProgressDialog = AndroidExtensionsKt.showProgressDialog(this, R.string.sip_info_establishing_mobile_call, false, null);
    }

    public final void showSettingsDialog() {
        ActivityExtKt.showAppSettingsDialog(this, new CallbackFunction(this));
    }

    @Override
    public final void dismissCallThroughProgressBar() {
        this.logger.debug("[" + this.getActivityName() + ".dismissCallThroughProgressBar()]", null);
        Dialog dialog = this.callThroughProgressDialog;
        // Dismissing is skipped on a finishing or destroyed activity, but the reference is cleared
        // in every case so the next show starts clean.
        boolean canManageDialog = !this.isFinishing() && !this.isDestroyed();
        if (canManageDialog && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        this.callThroughProgressDialog = null;
    }

    public static final int DEFAULT_FLAGS = 0;

    public interface FeatureFlagsCallback {
        void onFeatureFlagsChanged(boolean enabled);
    }

    // The connection spinner is the connection indicator; the reconnect control is the title image.
    @Override
    public final void setSpinnerVisible(boolean isVisible) {
        this.setIpsConnectionView(isVisible);
    }

    /**
     * Shows the text as the action bar subtitle, or clears the subtitle when not visible. Nothing
     * happens without an action bar.
     */
    @Override
    public final void setStatusText(CharSequence text, boolean isVisible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(isVisible ? text : null);
        }
    }

    @Override
    public final void setReconnectVisible(boolean isVisible) {
        this.setTitleImageVisible(isVisible);
    }
}
