/*
 * Shows a list of Serializable items in a Material alert dialog and leaves the handling of taps to
 * ChooserClickListener. Builder fills a Config, puts it in the fragment's arguments under
 * CONFIG_KEY and adds the fragment through a fragment manager. onCreateDialog reads that Config
 * back and builds an ItemsAdapter that renders each row with the config's itemBinder. Config must
 * be fully set before show(), because show() writes the arguments.
 */
package net.evvotec.sip.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.Serializable
import net.intermedia.mobile_callscape.R

class ItemChooserDialog<T : Serializable> : DialogFragment() {

    var listener: IItemChooseListener<T>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fails at once if the fragment was created without the Config that show() stores.
        val config = arguments?.getParcelable<Config<T>>(CONFIG_KEY) ?: throw IllegalArgumentException("Config is null")
        // The activity must be a FragmentActivity, because ItemsAdapter takes one as its context.
        val context = activity ?: throw IllegalStateException("Activity is null")
        val materialDialogBuilder = MaterialAlertDialogBuilder(context, config.themeResId)
        val layoutRes = config.layoutResId
        val itemBinder = config.itemBinder
        // The title and the list are only set when both a layout and a binder exist; otherwise the
        // dialog is created with neither.
        if (layoutRes != 0 && itemBinder != null) {
            materialDialogBuilder.setTitle(config.title)
            // A null item list becomes an empty list.
            val adapter = ItemsAdapter<T>(context, config.items ?: emptyList(), layoutRes, itemBinder)
            materialDialogBuilder.setAdapter(adapter, ChooserClickListener(0, adapter, this))
        }
        return materialDialogBuilder.create()
    }

    fun interface IItemChooseListener<T : Serializable> {
        fun onItemChosen(item: T)
    }

    class Builder<T : Serializable>(
        private val fragment: Fragment?,
        private val activity: Activity?,
        val config: Config<T>
    ) {

        /**
         * Uses the target fragment's activity as the fallback host and starts from a fresh Config.
         */
        constructor(targetFragment: Fragment) : this(targetFragment, targetFragment.activity, Config<T>())

        fun setTitle(title: String) = apply { config.title = title }

        fun setItems(items: List<T>) = apply { config.items = items }

        fun setLayoutResId(@LayoutRes layoutResId: Int) = apply { config.layoutResId = layoutResId }

        fun setItemBinder(itemBinder: (View, T) -> Unit) = apply { config.itemBinder = itemBinder }

        fun show(): ItemChooserDialog<T> {
            val dialogFragment = ItemChooserDialog<T>()
            val args = Bundle()
            args.putParcelable(CONFIG_KEY, config)
            dialogFragment.arguments = args
            // Prefers the fragment's manager and falls back to the activity's; if neither is
            // found, the dialog is returned but never added.
            val fragmentManager = fragment?.fragmentManager ?: (activity as? FragmentActivity)?.supportFragmentManager
            if (fragmentManager != null) {
                val transaction = fragmentManager.beginTransaction()
                // The fragment may be null here, in which case no target is set.
                dialogFragment.setTargetFragment(fragment, REQUEST_CODE)
                transaction.add(dialogFragment, TAG)
                transaction.commit()
            }
            return dialogFragment
        }

    }

    class ItemsAdapter<T>(
        context: FragmentActivity,
        items: List<T>,
        private val layoutRes: Int,
        private val itemBinder: (View, T) -> Unit
    ) : ArrayAdapter<T>(context, layoutRes, items) {

        /**
         * Reuses convertView when one is given and only inflates a new row otherwise; inflating
         * with attachToRoot false lets the list attach the row itself.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = if (convertView != null) {
                convertView
            } else {
                LayoutInflater.from(context).inflate(layoutRes, parent, false)
            }
            // A null item is not bound, so the row keeps its current content.
            getItem(position)?.let {
                itemBinder.invoke(view, it)
            }
            return view
        }

    }

    class Config<T : Serializable>() : Parcelable {

        @StyleRes
        var themeResId: Int = R.style.MaterialAlertDialog
        var title: String? = null
        var items: List<T>? = emptyList()
        @LayoutRes
        var layoutResId: Int = 0
        // Not written to the parcel; lost when the config is restored.
        var itemBinder: ((View, T) -> Unit)? = null

        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this() {
            themeResId = parcel.readInt()
            title = parcel.readString()
            val count = parcel.readInt()
            val list = ArrayList<T>()
            for (i in 0 until count) {
                // T is erased, so this cast does not check the type; it only drops null entries,
                // which makes the restored list shorter.
                val item = parcel.readSerializable() as? T
                if (item != null) {
                    list.add(item)
                }
            }
            items = list
            layoutResId = parcel.readInt()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(themeResId)
            dest.writeString(title)
            val list = items
            // A null list is written as count 0 and is read back as an empty list.
            dest.writeInt(list?.size ?: 0)
            if (list != null) {
                for (item in list) {
                    dest.writeSerializable(item)
                }
            }
            dest.writeInt(layoutResId)
        }

        companion object CREATOR : Parcelable.Creator<Config<*>> {
            /**
             * The element type is not known here, so the restored config is typed with
             * Serializable.
             */
            override fun createFromParcel(parcel: Parcel): Config<*> = Config<Serializable>(parcel)

            override fun newArray(size: Int): Array<Config<*>?> = arrayOfNulls(size)
        }
    }

    companion object {
        const val REQUEST_CODE = 0
        private const val TAG = "ItemChooserDialog"
        private const val CONFIG_KEY = "config"
    }
}
