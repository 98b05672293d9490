package net.evvotec.sip.ui.widgets;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import com.arellomobile.mvp.MvpDelegate;
import com.bignerdranch.android.multiselector.MultiSelector;

/**
 * An action mode over a list's multi-selection: the list is selectable while the mode lives and
 * its selection is cleared when the mode ends. The callback's presenters hang on the screen's MVP
 * delegate, so they exist from construction and are attached only while the mode lives.
 */
public abstract class MultiSelectActionModeCallback implements ActionMode.Callback {
    private final MultiSelector multiSelector;
    private final MvpDelegate<MultiSelectActionModeCallback> mvpDelegate;

    protected MultiSelectActionModeCallback(MultiSelector multiSelector, MvpDelegate<?> parentDelegate) {
        this.multiSelector = multiSelector;
        this.mvpDelegate = new MvpDelegate<>(this);
        mvpDelegate.setParentDelegate(parentDelegate, String.valueOf(System.identityHashCode(this)));
        mvpDelegate.onCreate();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        multiSelector.clearSelections();
        multiSelector.setSelectable(true);
        mvpDelegate.onAttach();
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        multiSelector.clearSelections();
        multiSelector.setSelectable(false);
        mvpDelegate.onDetach();
        mvpDelegate.onDestroy();
    }
}
