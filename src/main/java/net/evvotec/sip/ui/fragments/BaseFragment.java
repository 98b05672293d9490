/*
 * Base class for the app's MVP fragments, handling shared lifecycle work. onAttach picks up the
 * permission helper and the logout helper from the host activity. onCreate logs the user out when
 * isInjectionRequired reports false. onCreateView inflates layoutResId once and reuses the cached
 * view, and onViewCreated sets up the toolbar and calls the subclass's onViewReady once per
 * created view. The other helpers act on the host activity only while one is attached: finishing,
 * titles, permission requests, UI-thread posts, progress dialogs, snackbars and dialog fragments.
 */
package net.evvotec.sip.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.arellomobile.mvp.MvpAppCompatFragment;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.di.HasComponent;
import net.evvotec.sip.di.application.user.HasUserComponent;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.domain.model.logout.LogoutReason;
import net.evvotec.sip.ui.BaseActivity;
import net.evvotec.sip.ui.dialogs.DialogCallback;
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment;
import net.evvotec.sip.ui.util.ContextUtils;
import net.evvotec.sip.ui.widgets.SnackBarHelper;
import net.evvotec.sip.utils.ILogoutHelper;
import net.evvotec.sip.utils.extensions.AndroidExtensionsKt;
import net.evvotec.sip.utils.theme.UiModeUtilsKt;
import net.evvotec.sip.utils.ui.BytesLengthFilter;
import net.evvotec.sip.utils.ui.UiExtensionsKt;
import net.evvotec.sipdata.utils.BasePermissionsManager;
import net.evvotec.sipdata.utils.PermissionActivity;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

public abstract class BaseFragment extends MvpAppCompatFragment implements DialogCallback {
    /**
     * Zero means createLayoutView inflates nothing and returns null.
     */
    public final int layoutResId;
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.UI.View.INSTANCE, AppFeature.User.Session.INSTANCE);
    public ILogoutHelper logoutHelper;
    public PermissionActivity permissionActivity;
    /**
     * Holds the dialog shown by updateProgressDialog until it is dismissed and cleared there.
     */
    public Dialog progressDialog;
    /**
     * False after a fresh inflate and true once onViewReady has run for the cached view. This
     * keeps onViewReady from running twice on the same view.
     */
    public boolean viewInitialized;
    /**
     * Cached root view, reused by onCreateView until onDestroyView clears it.
     */
    public View view;
    /**
     * Copied from isInjectionRequired in onCreate; while it is false, onViewReady is never called.
     */
    public boolean dependenciesInjected;
    public boolean homeButtonEnabled = false;

    public interface ICallback {
        default void onBooleanResult(Boolean result) {
        }

        void onFragmentResult(MvpAppCompatFragment mvpAppCompatFragment, String tag);
    }

    public BaseFragment() {
        this(0);
    }

    public BaseFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    // Adds the filter, or replaces a filter of the same kind when the new limit is stricter
    public static void addInputFilter(EditText editText, InputFilter inputFilter) {
        InputFilter[] filters = editText.getFilters();
        boolean replace = false;
        for (int i = 0; i < filters.length; i++) {
            InputFilter existingFilter = filters[i];
            // Only the first filter of exactly the same class is considered. For the two length
            // filter types, a lower new limit wins: a limit of 50 replaces 100, while a new limit
            // of 200 is dropped. For any other class the loop breaks and the new filter is
            // appended after the existing one.
            if (inputFilter.getClass().equals(existingFilter.getClass())) {
                if (inputFilter instanceof InputFilter.LengthFilter) {
                    if (((InputFilter.LengthFilter) inputFilter).getMax() < ((InputFilter.LengthFilter) existingFilter).getMax()) {
                        replace = true;
                    }
                } else if (inputFilter instanceof BytesLengthFilter) {
                    if (((BytesLengthFilter) inputFilter).maxLength < ((BytesLengthFilter) existingFilter).maxLength) {
                        replace = true;
                    }
                } else {
                    break;
                }
                if (replace) {
                    // The array from getFilters is changed in place and then set back, so the
                    // EditText applies it.
                    filters[i] = inputFilter;
                    editText.setFilters(filters);
                }
                return;
            }
        }
        // When no filter of the same class was found, the new one goes last, after all existing
        // filters.
        InputFilter[] inputFilterArr = new InputFilter[(filters.length + 1)];
        System.arraycopy(filters, 0, inputFilterArr, 0, filters.length);
        inputFilterArr[filters.length] = inputFilter;
        editText.setFilters(inputFilterArr);
    }

    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setActivityTitle(int titleResId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(titleResId);
        }
    }

    public void close() {
        finishActivity();
    }

    public View createLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View layoutView;
        int resId = this.layoutResId;
        if (resId != 0) {
            layoutView = layoutInflater.inflate(resId, viewGroup, false);
        } else {
            layoutView = null;
        }
        return layoutView;
    }

    /**
     * Returns null without an activity. It throws ClassCastException when the activity is not a
     * HasComponent or its component is not of componentClass.
     */
    public final <T> T getComponent(Class<T> componentClass) {
        HasComponent<?> activity = (HasComponent<?>) getActivity();
        return activity == null ? null : componentClass.cast(activity.getComponent());
    }

    /** Null when the layout's toolbar view is no Toolbar (the main screen's own toolbar layout). */
    public Toolbar findToolbar(View root) {
        View toolbar = root.findViewById(R.id.toolbar);
        return toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
    }

    public final UserComponent getUserComponent() {
        HasUserComponent activity = (HasUserComponent) getActivity();
        return activity == null ? null : activity.getUserComponent();
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public boolean isInjectionRequired() {
        return true;
    }

    public final boolean isActiveFragment() {
        // Logs the fragment state on every call, so runOnUiThread and startActivity each add a log
        // line.
        String message = "[" + getLogTag() + ": ADDED:" + isAdded() + ", DETACHED:" + isDetached() + "]";
        logger.debug(message, null);
        Activity activity = getActivity();
        // Active means the fragment is added, not detached, and hosted by an activity that is not
        // finishing.
        return isAdded() && !isDetached() && activity != null && !activity.isFinishing();
    }

    /** Back pressed on this screen: true when the fragment handled it. */
    public boolean shouldShowProgress() {
        return false;
    }

    public void onBackNavigation() {
        finishActivity();
    }

    public void onCloseNavigation() {
        finishActivity();
    }

    @Override
    public boolean onPositiveClick(DialogFragment fragment, int dialogId) {
        return false;
    }

    @Override
    public boolean onDialogDismissed(DialogFragment fragment, int dialogId) {
        return false;
    }

    @Override
    public boolean onNegativeClick(DialogFragment fragment, int dialogId) {
        return false;
    }

    public void invalidateOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public final void requestPermission(BasePermissionsManager.PermissionAction action) {
        // Uses the fixed request code 253; requestPermissionWithCode lets a caller tell results
        // apart.
        requestPermissionWithCode(253, action);
    }

    public final void requestPermissionWithCode(int requestCode, BasePermissionsManager.PermissionAction action) {
        FragmentActivity activity = getActivity();
        PermissionActivity permissionActivity = this.permissionActivity;
        // Does nothing when onAttach left permissionActivity null, which happens when the host is
        // not a PermissionActivity, or when the fragment has no activity.
        if (permissionActivity != null && activity != null) {
            permissionActivity.getPermissionsManager().requestPermissions(activity, requestCode, action);
        }
    }

    public final void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // While the fragment is not active, the runnable is dropped rather than queued.
        if (activity != null && isActiveFragment()) {
            activity.runOnUiThread(runnable);
        }
    }

    public final void setMenuItemIcon(Menu menu, int itemId, int colorAttr) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            // A missing item is ignored. Otherwise the tint color is resolved from the theme
            // attribute colorAttr before tinting.
            UiExtensionsKt.tintIcon(item, requireContext(), ContextUtils.getAttrColor(requireContext(), colorAttr));
        }
    }

    public final void showProgressDialog(Context context, int textResId, boolean show, DialogInterface.OnCancelListener listener) {
        // Progress dialogs shown this way are always cancelable. Passing show as false dismisses
        // the current dialog instead.
        updateProgressDialog(context, textResId, show, true, listener);
    }

    public final void hideProgressDialog(Context context, boolean show) {
        // The show argument is ignored; this always dismisses.
        updateProgressDialog(context, 0, false, false, null);
    }

    public final void updateProgressDialog(Context context, int textResId, boolean show, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // A null context also takes the dismiss branch, so no dialog is ever shown without a
        // context.
        if (show && context != null) {
            this.progressDialog = AndroidExtensionsKt.showProgressDialog(context, textResId, cancelable, listener);
        } else {
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                try {
                    // A failing dismiss is logged and the reference is still cleared, so a second
                    // hide does nothing.
                    dialog.dismiss();
                } catch (Exception e) {
                    String message = "[" + getLogTag() + "]";
                    logger.errorWithMessage(e, message, null);
                }
                this.progressDialog = null;
            }
        }
    }

    public final void showSavingProgress(Context context, boolean show) {
        showProgressDialog(context, R.string.label_saving_dots, show, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String message = "[" + getTag() + ".onAttach uiMode(), = " + UiModeUtilsKt.getUiMode(context.getTheme()) + "]";
        AppFeature.Theme feature = AppFeature.Theme.INSTANCE;
        logger.debug(message, feature);
        try {
            // A host that is not a PermissionActivity throws here, and the catch leaves
            // permissionActivity null. logoutHelper is taken only from a BaseActivity host and
            // otherwise keeps its previous value.
            permissionActivity = (PermissionActivity) context;
            if (context instanceof BaseActivity) {
                logoutHelper = ((BaseActivity) context).logoutHelper;
            }
        } catch (Exception e) {
            permissionActivity = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String message = "[" + getLogTag() + "]";
        Logger logger = this.logger;
        logger.debug(message, null);
        // isInjectionRequired returns true by default. A subclass returning false makes this log
        // the user out: through the activity when one is attached, otherwise directly with the
        // session-check-failed reason. Both branches rely on the logoutHelper set in onAttach.
        if (!(dependenciesInjected = isInjectionRequired())) {
            logger.errorWithMessage(null, "[" + getLogTag() + ", Dependency was not injected, logout]", null);
            LogoutReason.SessionCheckFailed reason = LogoutReason.SessionCheckFailed.INSTANCE;
            FragmentActivity activity = getActivity();
            if (activity == null) {
                logoutHelper.logout(reason);
            } else {
                logoutHelper.handleSessionCheckFailed(activity);
            }
        }
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View existing = this.view;
        if (existing == null) {
            // A freshly inflated view is marked uninitialised, so onViewCreated runs onViewReady
            // for it.
            this.view = createLayoutView(inflater, group);
            viewInitialized = false;
        } else if (existing.getParent() != null) {
            // the cached view is reused, so detach it from its previous parent
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache means the next onCreateView inflates a new view and onViewReady runs
        // again.
        this.view = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        permissionActivity = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                // homeButtonEnabled is applied each time the menu is prepared, so
                // setHomeButtonEnabled takes effect at the next menu preparation.
                supportActionBar.setHomeButtonEnabled(homeButtonEnabled);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            String message = "[" + getTag() + ".onViewCreated view context uiMode(), = "
                    + UiModeUtilsKt.getUiMode(view.getContext().getTheme()) + "]";
            AppFeature.Theme feature = AppFeature.Theme.INSTANCE;
            logger.debug(message, feature);
            // The toolbar is set up on every view creation, even when onViewReady is skipped.
            setupToolbar(view);
            if (dependenciesInjected && !viewInitialized) {
                onViewReady(view, bundle);
                // Marked done only while a view is cached; with none cached, onViewReady runs
                // again next time.
                viewInitialized = this.view != null;
            }
        }
    }

    /**
     * Called once per inflated view, after the toolbar is set, and only when dependencies were
     * injected.
     */
    public abstract void onViewReady(View view, Bundle bundle);

    public void setupToolbar(View root) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            Toolbar toolbar = findToolbar(root);
            if (toolbar != null) {
                activity.setSupportActionBar(toolbar);
                ActionBar supportActionBar = activity.getSupportActionBar();
                // Every fragment shows the up arrow except DialPadSearchFragment, which gets its
                // action bar menu invalidated instead.
                supportActionBar.setDisplayHomeAsUpEnabled(shouldShowHomeButton());
                if (!shouldShowHomeButton()) {
                    supportActionBar.invalidateOptionsMenu();
                }
            }
        }
    }

    public final DialogFragment getDialogFragment(int dialogId, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            // Only a BaseActivity host can show dialog fragments; any other host gets null.
            return ((BaseActivity) activity).showDialogFragment(dialogId, bundle);
        }
        return null;
    }

    public boolean showSnackBar(SnackBarHelper helper) {
        View rootView = getView();
        boolean shown;
        // Returns false without showing anything when the fragment has no view yet, or no longer
        // has one.
        if (rootView != null) {
            helper.show(rootView);
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    public void setTitle(int titleResId) {
        setActivityTitle(titleResId);
    }

    public final boolean isHomeButtonEnabled() {
        return homeButtonEnabled;
    }

    public final void setHomeButtonEnabled(boolean enabled) {
        homeButtonEnabled = enabled;
    }

    public boolean shouldShowHomeButton() {
        return !(this instanceof DialPadSearchFragment);
    }

    @Override
    public final void startActivity(Intent intent) {
        try {
            // The intent is started only while isActiveFragment(); otherwise it is silently dropped.
            if (isActiveFragment()) {
                super.startActivity(intent);
            }
        } catch (IllegalStateException e) {
            // the fragment is no longer attached to an activity
        }
    }

    public void updateTitle(int titleResId) {
        setActivityTitle(titleResId);
    }
}
