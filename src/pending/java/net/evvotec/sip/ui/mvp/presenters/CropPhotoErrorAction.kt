/*
 * Passes every throwable it receives to the crop photo presenter's handleError.
 */
package net.evvotec.sip.ui.mvp.presenters

import rx.functions.Action1

class CropPhotoErrorAction(
	private val presenter: CropPhotoActivityPresenter,
	private val kind: Int
) : Action1<Throwable> {
	override fun call(value: Throwable) {
		presenter.handleError(value)
	}

}
