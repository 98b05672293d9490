package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Satisfies ViewBinding with no fields, inflate or bind; the getRoot method returns null.
 */
public final class FabPopupLayoutBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
