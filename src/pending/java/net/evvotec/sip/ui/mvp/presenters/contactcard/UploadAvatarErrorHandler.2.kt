package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class UploadAvatarErrorHandler(
    private val presenter: ContactCardFragmentPresenter
): (Throwable) -> Unit {
    /**
     * Logs the failure, then tells the view the avatar upload failed.
     */
    override fun invoke(throwable: Throwable) {
        presenter.logger.error(throwable, null)
        presenter.viewState.showAvatarUploadError()
    }
}
