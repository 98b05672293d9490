/*
 * Runs a photo-crop screen. As soon as it is built, it launches an image-source activity chosen
 * from the incoming action. It turns that activity's result into a bitmap for the view, then saves
 * the cropped bitmap and returns its file path to the caller. Interactor work runs on the io
 * scheduler, and results are delivered on the main thread. If injection is missing, or the result,
 * action or request code is unexpected, the screen cancels.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.interactors.contact.ICropPhotoInteractor
import net.evvotec.sip.ui.mvp.views.ICropPhotoActivityView
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Single
import rx.android.schedulers.AndroidSchedulers

@InjectViewState
class CropPhotoActivityPresenter(
    component: ContactComponent?,
    intent: Intent?
) : BasePresenter<ICropPhotoActivityView?>() {

    @Inject
    lateinit var mCropPhotoInteractor: ICropPhotoInteractor

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Contacts.Yourself)

    /**
     * Without injection the interactor is unset, so the screen is cancelled instead of being used.
     */
    fun onCropFinished(bitmap: Bitmap?) {
        if (!injected) {
            cancelCrop()
        } else {
            // The bitmap is passed to saveImageToFile off the main thread. On success the caller
            // gets RESULT_OK with the saved path under EXTRA_IMAGE_PATH, and any failure goes to
            // onError.
            val subscription = Single.fromCallable { bitmap }
                .flatMap { bmp -> mCropPhotoInteractor.saveImageToFile(bmp) }
                .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { filePath: String? ->
                        viewState?.let { viewState ->
                            val intent = Intent()
                            intent.putExtra(EXTRA_IMAGE_PATH, filePath)
                            viewState.finishActivity(Activity.RESULT_OK, intent)
                        }
                    }, this::onError
                )
            addSubscription(subscription)
        }
    }

    fun processActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (!injected || resultCode != Activity.RESULT_OK) {
            cancelCrop()
        } else {
            // Each request code matches the intent dispatchCropAction started with it. The code
            // paired with createCropIntent is read by processGetPhotoResult, and the other by
            // processGetGalleryImageResult. An unknown code cancels and returns early, so no
            // stream is built.
            val single: Single<Bitmap> = when (requestCode) {
                REQUEST_CODE_CROP_IMAGE -> mCropPhotoInteractor.processGetPhotoResult(intent)
                REQUEST_CODE_TAKE_IMAGE -> mCropPhotoInteractor.processGetGalleryImageResult(intent)
                else -> {
                    cancelCrop()
                    return
                }
            }
            val subscription = single.subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bitmap ->
                        viewState?.setImage(bitmap)
                    }, this::onError
                )
            addSubscription(subscription)
        }
    }

    fun dispatchCropAction(intent: Intent?) {
        if (!injected) {
            cancelCrop()
        } else {
            when (intent?.action) {
                ACTION_CROP_PHOTO -> {
                    viewState?.onStartGetFileActivity(
                        REQUEST_CODE_CROP_IMAGE,
                        mCropPhotoInteractor.createCropIntent()
                    )
                }
                ACTION_CROP_GALLERY_IMAGE -> {
                    viewState?.onStartGetFileActivity(
                        REQUEST_CODE_TAKE_IMAGE,
                        mCropPhotoInteractor.createTakePhotoIntent()
                    )
                }
                else -> {
                    cancelCrop()
                }
            }
        }
    }

    fun cancelCrop() {
        viewState?.finishActivity(Activity.RESULT_CANCELED, null)
    }

    /**
     * RESULT_FIRST_USER is 1, so errors finish with result code 3, which differs from both OK and
     * CANCELED. The Throwable goes under EXTRA_ERROR, and a null error is not logged but still
     * ends the screen.
     */
    fun onError(error: Throwable?) {
        if (error != null) {
            logger.error(error, null)
        }
        viewState?.let { viewState ->
            val intent = Intent()
            intent.putExtra(EXTRA_ERROR, error)
            viewState.finishActivity(Activity.RESULT_FIRST_USER + 2, intent)
        }
    }

    companion object {
        const val ACTION_CROP_PHOTO = "ACTION_CROP_PHOTO"
        const val ACTION_CROP_GALLERY_IMAGE = "ACTION_CROP_GALLERY_IMAGE"
        const val EXTRA_IMAGE_PATH = "extra_image_path"
        const val EXTRA_ERROR = "extra_error"
        /**
         * These work out to 200 and 201, and they are only used to match results in
         * processActivityResult.
         */
        const val REQUEST_CODE_CROP_IMAGE = Activity.RESULT_FIRST_USER + 199
        const val REQUEST_CODE_TAKE_IMAGE = Activity.RESULT_FIRST_USER + 200
    }

    /**
     * Injection must come before dispatchCropAction, which reads injected and the interactor. A
     * null component leaves injected false, so the screen cancels at once.
     */
    init {
        component?.let {
            it.injectCropPhotoActivityPresenter(this)
            injected = true
        }
        dispatchCropAction(intent)
    }
}
