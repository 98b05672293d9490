/*
 * Creates the ChatsChooserPresenter for ChatsChooserDialog and hands it to the dialog's mPresenter
 * field. Before creating it, the binder checks whether the attachment intent in the dialog's
 * arguments refers to at least one readable file. It passes that flag, together with the dialog's
 * main component, to the presenter.
 */
package net.evvotec.sip.ui.dialogs

import android.content.Intent
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.data.utils.file.extractUris
import net.evvotec.sip.data.utils.file.queryFileDetails
import net.evvotec.sip.ui.mvp.presenters.ChatsChooserPresenter
import java.io.File

class `ChatsChooserDialog$$PresentersBinder` : PresenterBinder<ChatsChooserDialog>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChatsChooserDialog>> =
        mutableListOf(mPresenterBinder())

    inner class mPresenterBinder : PresenterField<ChatsChooserDialog>(
        "ChatsChooserPresenter",
        PresenterType.WEAK,
        null,
        ChatsChooserPresenter::class.java) {

        override fun bind(delegated: ChatsChooserDialog, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always returns a
            // ChatsChooserPresenter.
            delegated.mPresenter = presenter as ChatsChooserPresenter
        }

        override fun providePresenter(delegated: ChatsChooserDialog): MvpPresenter<*> {
            val intent = delegated.arguments?.getParcelable<Intent>("arg_attachment_intent")
            // The flag is true when any extracted URI is a "file" URI whose path exists, or a
            // "content" URI for which queryFileDetails returns non-null. Other schemes, a null
            // intent, a null URI list or a null context all give false. For example, a single
            // "http" URI gives false.
            val hasSharedFiles = intent?.run {
                val context = delegated.context
                val logger = delegated.logger
                extractUris()?.any { uri ->
                    when (uri.scheme) {
                        "file" -> uri.path?.let { File(it).exists() } ?: false
                        "content" -> try {
                            context?.contentResolver
                                ?.queryFileDetails(uri)
                                ?.let { true }
                                ?: false
                        } catch (e: IllegalArgumentException) {
                            // A content URI that queryFileDetails rejects with
                            // IllegalArgumentException is logged and counted as not readable, and
                            // the check moves on to the next URI.
                            logger.errorWithMessage(e, "Reading file details was failed!", null)
                            false
                        }
                        else -> false
                    }
                }
            } ?: false

            return ChatsChooserPresenter(
                delegated.mainComponent,
                hasSharedFiles
            )
        }
    }
}
