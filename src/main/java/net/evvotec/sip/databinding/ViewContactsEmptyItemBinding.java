/*
 * A ViewBinding type that holds no view references and has no bind or inflate method.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewContactsEmptyItemBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
