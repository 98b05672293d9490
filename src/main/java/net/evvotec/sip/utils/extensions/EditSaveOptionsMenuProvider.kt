/*
 * Inflates the edit/save menu, lets an optional callback adjust it, and passes only the chosen
 * item's ID to the selection callback, whose result reports whether it was handled.
 */
package net.evvotec.sip.utils.extensions

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.core.view.MenuProvider
import net.intermedia.mobile_callscape.R

class EditSaveOptionsMenuProvider(
    private val onCreateMenuCallback: ((Menu) -> Unit)?,
    private val onMenuItemSelectedCallback: (Int) -> Boolean
) : MenuProvider {

    @MenuRes
    private val menuResId = R.menu.edit_save_options

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(menuResId, menu)
        // Runs after inflation so the callback sees the items.
        onCreateMenuCallback?.invoke(menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = onMenuItemSelectedCallback(menuItem.itemId)
}
