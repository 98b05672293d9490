/*
 * Binds the crop screen's layout. bind takes an already inflated root, finds the cancel, rotate
 * and save image buttons and the KropView crop widget by id, and stores them with the root in one
 * holder whose references are final. Lookups run in a fixed order, and the first absent view stops
 * the bind with a NullPointerException naming that view's resource.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.avito.android.krop.KropView;

public final class CropActivityLayoutBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final ImageView buttonCancel;

    public final ImageView buttonRotate;

    public final ImageView buttonSave;

    public final KropView cropView;

    /**
     * Arguments map by position: the first, second and third image views become cancel, rotate and
     * save, so swapping them silently rewires the buttons.
     */
    public CropActivityLayoutBinding(FrameLayout rootView, ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView, KropView kropView) {
        this.rootView = rootView;
        this.buttonCancel = firstImageView;
        this.buttonRotate = secondImageView;
        this.buttonSave = thirdImageView;
        this.cropView = kropView;
    }

    @NonNull
    public static CropActivityLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id on the view that was
        // missing; a layout without button_rotate exits with id equal to R.id.button_rotate.
        missingId: {
            id = R.id.button_cancel;
            ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_rotate;
            ImageView buttonRotate = ViewBindings.findChildViewById(rootView, id);
            if (buttonRotate == null) {
                break missingId;
            }

            id = R.id.button_save;
            ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) {
                break missingId;
            }

            id = R.id.crop_view;
            KropView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
            return new CropActivityLayoutBinding((FrameLayout) rootView, buttonCancel, buttonRotate, buttonSave, cropView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
