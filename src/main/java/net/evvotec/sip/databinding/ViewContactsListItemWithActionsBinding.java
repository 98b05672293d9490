/*
 * Declares a ViewBinding that holds no views and whose getRoot returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewContactsListItemWithActionsBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
