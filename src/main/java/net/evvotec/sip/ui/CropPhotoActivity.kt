/*
 * Hosts an image-cropping screen and hands its decisions to a presenter. onCreate sets a cancelled
 * result, sets the layout and wires the three buttons. The presenter drives the screen: it
 * supplies the image through setImage, turns it through rotateImage, and asks for the crop through
 * requestCroppedBitmap, which sends the crop view's bitmap back to onCropFinished. finishActivity
 * then closes the screen with the result it is given. Activity results and new intents are also
 * passed to the presenter.
 */
package net.evvotec.sip.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.CropActivityLayoutBinding
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.di.application.user.contact.ContactModule
import net.evvotec.sip.ui.mvp.presenters.CropPhotoActivityPresenter
import net.evvotec.sip.ui.mvp.views.ICropPhotoActivityView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class CropPhotoActivity : BaseActivity(), ICropPhotoActivityView, HasComponent<ContactComponent?> {
    @InjectPresenter
    lateinit var mPresenter: CropPhotoActivityPresenter

    private var contactComponent: ContactComponent? = null

    private val binding by viewBinding(CropActivityLayoutBinding::bind)
    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Contacts.Yourself)

    /**
     * The result is set before finish so that the caller receives it.
     */
    override fun finishActivity(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    override fun setImage(image: Bitmap?) {
        binding.cropView.setBitmap(image)
    }

    /**
     * requestCode is ignored, and the bitmap is read straight from the crop view.
     */
    override fun requestCroppedBitmap(requestCode: Int) {
        mPresenter.onCropFinished(binding.cropView.croppedBitmap)
    }

    /**
     * Builds a new component on each call if the session check passes. If it fails, the logout
     * helper runs and the last stored component is returned, which is null if none was ever built.
     */
    override fun getComponent(): ContactComponent? {
        setupUserSessionManager()
        if (userSessionManager.checkSession())
            contactComponent = userSessionManager.getUserComponent()?.createContactComponent(ContactModule())
        else logoutHelper.handleSessionCheckFailed(this)
        return contactComponent
    }

    override fun onStartGetFileActivity(requestCode: Int, intent: Intent?) {
        // A null intent throws here.
        startActivityForResult(intent!!, requestCode)
    }

    /**
     * super is not called, so the presenter handles every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mPresenter.processActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.trace("${intent?.action}", null)
        // If the screen closes without an explicit result, the caller sees a cancellation.
        setResult(RESULT_CANCELED)
        // The layout must be set before binding is first used, because the binding is made from
        // these inflated views.
        setContentView(R.layout.crop_activity_layout)

        // All three buttons share one listener type, and each passes a distinct code to identify
        // itself.
        binding.buttonCancel.setOnClickListener(CropPhotoClickListener(this, 0))
        binding.buttonRotate.setOnClickListener(CropPhotoClickListener(this, 1))
        binding.buttonSave.setOnClickListener(CropPhotoClickListener(this, 2))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mPresenter.dispatchCropAction(intent)
    }

    override fun rotateImage(angle: Float) {
        binding.cropView.rotateImage(angle)
    }

    companion object
}
