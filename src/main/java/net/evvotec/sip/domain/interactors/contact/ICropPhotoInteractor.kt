/*
 * Contract for turning camera or gallery intents into an avatar bitmap and saving an edited bitmap
 * to a file whose path is emitted, using RxJava 1 Singles.
 */
package net.evvotec.sip.domain.interactors.contact

import android.content.Intent
import android.graphics.Bitmap
import rx.Single

interface ICropPhotoInteractor {

    fun createTakePhotoIntent(): Intent

    fun processGetPhotoResult(intent: Intent?): Single<Bitmap>

    fun processGetGalleryImageResult(intent: Intent?): Single<Bitmap>

    fun saveImageToFile(bitmap: Bitmap?): Single<String>

    fun createCropIntent(): Intent
}
