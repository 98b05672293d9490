/*
 * Shows a dialog of checkable items, built from an explicit string list or from an array resource.
 * Callers fill Builder.config and call show, which parcels the Config into the arguments under
 * "config" and adds the dialog through a fragment manager. onCreateDialog unparcels it and builds
 * or reuses one checked-state array. That single array goes to the list, the selection listener
 * and the Done listener.
 */
package net.evvotec.sip.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.intermedia.mobile_callscape.R

class MultiChoiceDialog : DialogFragment() {

    interface OnConfirmCallback {
        fun onConfirm(tag: String, checkedItems: BooleanArray?)
    }

    /**
     * Survives recreation through the arguments bundle; when items is set, onCreateDialog ignores
     * itemsResId, which it reads only when items is null.
     */
    class Config : Parcelable {
        var tag: String = "MultiChoiceDialog"

        @StringRes
        var titleResId = 0

        @ArrayRes
        var itemsResId = 0

        var items: List<String>? = null
        var checkedItems: BooleanArray? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tag)
            parcel.writeInt(titleResId)
            parcel.writeInt(itemsResId)
            // Elvis binds tighter than >, so this reads (items?.size ?: 0) > 0; a null list and an
            // empty list both write flag 0 and read back as null.
            val itemsNotEmpty = items?.size ?: 0 > 0
            parcel.writeInt(if (itemsNotEmpty) 1 else 0)
            if (itemsNotEmpty) {
                parcel.writeStringList(items)
            }
            // The size is written even when zero because createFromParcel always reads it; [true,
            // false] writes 2 and then the array, while null writes only 0.
            parcel.writeInt(checkedItems?.size ?: 0)
            if ((checkedItems?.size ?: 0 > 0)) {
                parcel.writeBooleanArray(checkedItems)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> =
                object : Parcelable.Creator<Config> {
                    // Reads in exactly the order writeToParcel wrote: tag, title, resource, items
                    // flag and list, then checked size and array.
                    override fun createFromParcel(parcel: Parcel): Config {
                        val config = Config()
                        // tag is a non-null property, so writeToParcel always writes a string here
                        // and the !! holds for parcels written by this class.
                        config.tag = parcel.readString()!!
                        config.titleResId = parcel.readInt()
                        config.itemsResId = parcel.readInt()
                        if (parcel.readInt() > 0) {
                            val items: MutableList<String> = ArrayList()
                            parcel.readStringList(items)
                            config.items = items
                        }
                        // The array is allocated at the stored length so readBooleanArray gets the
                        // same length that was written. A null or empty array comes back as null.
                        val booleanArraySize = parcel.readInt()
                        val checkedItems =
                            if (booleanArraySize > 0) {
                                val checkedItems = BooleanArray(booleanArraySize)
                                parcel.readBooleanArray(checkedItems)
                                checkedItems
                            } else {
                                null
                            }
                        config.checkedItems = checkedItems
                        return config
                    }

                    override fun newArray(size: Int): Array<Config?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    class Builder(targetFragment: Fragment) {
        private val targetFragment: Fragment? = targetFragment
        /**
         * Read once at construction, so it is null if the fragment was not attached to an activity
         * at that moment.
         */
        private val activity: Activity? = targetFragment.activity
        val config: Config = Config()

        fun show() {
            val dialog: DialogFragment = MultiChoiceDialog()
            val args = Bundle()
            args.putParcelable("config", config)
            dialog.arguments = args
            dialog.setTargetFragment(targetFragment, 0)
            // The target fragment's manager is preferred; if it has none and the activity is not a
            // FragmentActivity, manager is null and show does nothing.
            val manager =
                if (targetFragment?.fragmentManager != null) {
                    targetFragment.fragmentManager
                } else if (activity is FragmentActivity) {
                    (activity as FragmentActivity).supportFragmentManager
                } else {
                    null
                }
            manager?.beginTransaction()?.apply {
                // The transaction tag is fixed and does not follow config.tag.
                add(dialog, "MultiChoiceDialog")
                commit()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val config = arguments?.getParcelable<Config>("config")
        // Without saved checks, there is one unchecked slot per explicit item, else per entry of
        // the array resource. Three entries give [false, false, false]. Missing arguments throw here.
        val checkedItems =
            config!!.checkedItems ?: BooleanArray(
                config.items?.size ?: context.resources.getStringArray(config.itemsResId).size,
            )
        val builder = MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
        builder.setTitle(config.titleResId)
        val items = config.items
        if (items != null) {
            // itemsResId is not consulted in this branch.
            builder.setMultiChoiceItems(
                items.toTypedArray<CharSequence>(),
                checkedItems,
                MultiChoiceSelectionListener(
                    checkedItems,
                    0,
                ),
            )
        } else {
            val listener =
                MultiChoiceSelectionListener(checkedItems, 1)
            builder.setMultiChoiceItems(config.itemsResId, checkedItems, listener)
        }
        // The Done listener gets the same checkedItems instance as the list, not a copy, so any
        // change made to that array while the dialog is open is visible to it.
        builder.setPositiveButton(
            R.string.ab_label_done,
            MultiChoiceConfirmListener(
                this,
                config,
                checkedItems,
            ),
        )
        return builder.create()
    }
}
