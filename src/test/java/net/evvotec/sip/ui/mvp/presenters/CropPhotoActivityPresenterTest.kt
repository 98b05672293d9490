/*
 * Checks the photo crop flow. The presenter starts the pick activity, loads the returned photo
 * into the view, saves the crop and finishes with the file path. A single calls list records both
 * interactor and view calls in the order they happen. RxJava 1 io work is made immediate, so each
 * step finishes before the main looper is drained.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper.getMainLooper
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.interactors.contact.ICropPhotoInteractor
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.ICropPhotoActivityView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Single
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers

@RunWith(RobolectricTestRunner::class)
class CropPhotoActivityPresenterTest {

    @After
    fun reset() = RxJavaHooks.reset()

    @Test
    fun thePickedPhotoIsShownThenTheCropIsSavedAndItsPathReturned() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // With the io scheduler made immediate, loading and saving happen synchronously. The hook
        // is reset after the test.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        val calls = mutableListOf<String>()
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val interactor = fake<ICropPhotoInteractor>(calls) { name, _ ->
            when (name) {
                "createCropIntent" -> Intent("pick")
                "processGetPhotoResult" -> Single.just(photo)
                "saveImageToFile" -> Single.just("/files/avatar.png")
                else -> null
            }
        }
        // The presenter passes itself as the component's first argument, and the fake sets its
        // crop interactor.
        val component = fake<ContactComponent> { _, args ->
            (args[0] as CropPhotoActivityPresenter).mCropPhotoInteractor = interactor
            null
        }
        val presenter = CropPhotoActivityPresenter(component, Intent(CropPhotoActivityPresenter.ACTION_CROP_PHOTO))
        var result: Intent? = null
        // finishActivity's second argument is the result intent, which is kept to read the saved
        // path from.
        presenter.attachView(fake<ICropPhotoActivityView>(calls) { name, args ->
            if (name == "finishActivity") result = args[1] as Intent?
            null
        })
        // Returning the crop request code with RESULT_OK makes the presenter process the picked
        // photo and pass it to setImage.
        presenter.processActivityResult(CropPhotoActivityPresenter.REQUEST_CODE_CROP_IMAGE, Activity.RESULT_OK, Intent())
        shadowOf(getMainLooper()).idle()
        presenter.onCropFinished(photo)
        shadowOf(getMainLooper()).idle()
        // For entries starting with "on" or "finish", the name and first argument are kept, such
        // as the request code and RESULT_OK (-1). Other entries keep only the name, so bitmap and
        // intent text cannot affect the comparison.
        assertEquals(
            listOf("createCropIntent", "onStartGetFileActivity 200", "processGetPhotoResult", "setImage", "saveImageToFile", "finishActivity -1"),
            calls.map { it.split(" ").take(if (it.startsWith("on") || it.startsWith("finish")) 2 else 1).joinToString(" ") }
        )
        assertEquals("/files/avatar.png", result?.getStringExtra(CropPhotoActivityPresenter.EXTRA_IMAGE_PATH))
    }
}
