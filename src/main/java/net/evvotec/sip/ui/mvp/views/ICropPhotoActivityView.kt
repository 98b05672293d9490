/*
 * Declares the crop-photo screen's view calls: showing a possibly null bitmap, finishing with a
 * result code and an optional Intent, and three one-shot actions for starting a file request,
 * rotating by an angle and requesting the cropped bitmap by id.
 */
package net.evvotec.sip.ui.mvp.views

import android.content.Intent
import android.graphics.Bitmap
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ICropPhotoActivityView : MvpView {

    fun setImage(bitmap: Bitmap?)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onStartGetFileActivity(requestCode: Int, data: Intent?)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun rotateImage(angle: Float)

    fun finishActivity(resultCode: Int, data: Intent?)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun requestCroppedBitmap(requestId: Int)

}
