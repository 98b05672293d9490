/*
 * Binds CropPhotoActivity's crop view and its cancel, rotate and save buttons to the activity's
 * fields by view id when constructed. The crop view is requested as a KropView. unbind does
 * nothing, so the fields keep their references.
 */
package net.evvotec.sip.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c;

import com.avito.android.krop.KropView;

import net.intermedia.mobile_callscape.R;

public final class CropPhotoActivity_ViewBinding implements Unbinder {
    public CropPhotoActivity_ViewBinding(CropPhotoActivity cropPhotoActivity, View view) {
        cropPhotoActivity.mCropView = c.c(view, R.id.crop_view, "field 'mCropView'", KropView.class);
        cropPhotoActivity.mButtonCancel = c.a(view, R.id.button_cancel, "field 'mButtonCancel'");
        cropPhotoActivity.mButtonRotate = c.a(view, R.id.button_rotate, "field 'mButtonRotate'");
        cropPhotoActivity.mButtonSave = c.a(view, R.id.button_save, "field 'mButtonSave'");
    }

    @Override
    public void unbind() {
    }
}
