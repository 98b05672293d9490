/*
 * Standalone Android helpers that share no state: file size and deletion work on plain paths, a
 * progress dialog is built from a layout whose two views are checked before it shows, and fragment
 * menus are registered against the view lifecycle.
 */
package net.evvotec.sip.utils.extensions

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import java.io.File
import net.intermedia.mobile_callscape.R

/**
 * A missing path, or a directory whose list() returns null, adds 0; directories count only their
 * files' lengths, summed recursively.
 */
fun calculateSize(dirOrFile: File): Long {
    var size: Long = 0
    if (dirOrFile.exists()) {
        if (dirOrFile.isDirectory) {
            val children = dirOrFile.list()
            if (children != null) {
                for (child in children) {
                    size += calculateSize(File(dirOrFile, child))
                }
            }
        } else {
            size = dirOrFile.length()
        }
    }
    return size
}
fun getDrawableUri(name: String): String =
    Uri.parse("android.resource://net.intermedia.mobile_callscape/drawable/$name").toString()

/**
 * Renames the file to the same name plus "_del" in the same directory, then deletes that renamed
 * path; if the rename fails, the original file is left in place.
 */
fun deleteFileSafely(file: File) {
    val from = File(file.absolutePath)
    val to = File(file.parent, "${file.name}_del")
    from.renameTo(to)
    to.delete()
}

fun Context.showProgressDialog(@StringRes messageResId: Int, isCancellable: Boolean, onCancelListener: DialogInterface.OnCancelListener?): Dialog {
    val dialog = Dialog(this, R.style.ProgressDialog)
    val view = LayoutInflater.from(this).inflate(R.layout.progress_dailog, null, false)
    // Both views are required by the layout; report the first one that is missing.
    var missingId = R.id.progressBar
    if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar) != null) {
        missingId = R.id.progressBarText
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.progressBarText)
        if (textView != null) {
            // Assumes the inflated root is a LinearLayout; any other root type throws
            // ClassCastException here.
            val layout = view as LinearLayout
            textView.setText(messageResId)
            dialog.setContentView(layout)
            dialog.setCancelable(isCancellable)
            dialog.setOnCancelListener(onCancelListener)
            dialog.show()
            return dialog
        }
    }
    // getResourceName expands the ID to its full package:type/entry name for the exception
    // message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
}

/**
 * A null receiver prints null for action, data and extras; extras appear as [key: value, ...] in
 * key-set order, or as null when absent.
 */
fun Intent?.toLogString() =
    """
    Intent [
        action=${this?.action},
        data=${this?.dataString},
        extras=${this?.extras?.let { extras -> extras.keySet()?.joinToString(prefix = "[", postfix = "]") { "$it: ${extras.get(it)}" } }}
    ]
""".trimIndent()

/** Adds the edit/save menu to the screen's bar while its view is resumed. */
fun Fragment.addMenuItem(onCreateMenu: ((Menu) -> Unit)?, onMenuItemSelected: (Int) -> Boolean) =
    requireActivity().addMenuProvider(
        EditSaveOptionsMenuProvider(onCreateMenu, onMenuItemSelected), viewLifecycleOwner, Lifecycle.State.RESUMED
    )
