/*
 * Click handler for the crop screen: actionId 0 cancels the crop, 1 rotates the image by -90, and
 * any other value requests the cropped bitmap.
 */
package net.evvotec.sip.ui

import android.view.View
import net.evvotec.sip.ui.mvp.views.ICropPhotoActivityView

class CropPhotoClickListener(
    private val activity: CropPhotoActivity, private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> activity.mPresenter.cancelCrop()
            // The nullable cast skips the call when the view is null.
            1 -> (activity.mPresenter.view as ICropPhotoActivityView?)?.rotateImage(-90f)
            else -> (activity.mPresenter.view as ICropPhotoActivityView?)?.requestCroppedBitmap(96)
        }
    }
}
