/*
 * Base for bottom sheets that list options, given as string resource ids, in a RecyclerView. The
 * options come from the config bundle in the arguments. A tap dismisses the sheet and passes the
 * option's resource id to onOptionSelected, where subclasses report it to listener. listener tries
 * the target fragment first, then the activity.
 */
package net.evvotec.sip.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet listing options (string resource ids, kept in the config's args). A tapped
 * option closes the sheet and goes to onOptionSelected with its resource id.
 */
abstract class BaseOptionsBottomSheetDialog : BottomSheetDialogFragment() {

    interface Listener {
        fun onDialogResult(tag: String?, which: Int, bundle: Bundle?)
    }

    open class Config(val args: Bundle?) {
        /**
         * Reading gives an empty array, and so an empty list, when there is no args bundle or it
         * holds no options; setting stores nothing when there is no bundle.
         */
        var options: IntArray
            get() = args?.getIntArray(ARG_OPTIONS) ?: IntArray(0)
            set(value) { args?.putIntArray(ARG_OPTIONS, value) }
    }

    /** The target fragment, else the activity, when it listens. */
    @Suppress("DEPRECATION")
    val listener: Listener?
        get() = targetFragment as? Listener ?: activity as? Listener

    /**
     * A missing ARG_CONFIG bundle gives a Config with null args, and so no options.
     */
    open fun getConfig(): Config = Config(arguments?.getBundle("ARG_CONFIG"))

    abstract fun onOptionSelected(index: Int)

    open fun createAdapter(): RecyclerView.Adapter<*> = OptionsAdapter(getConfig().options) {
        // The sheet is dismissed before the subclass handles the choice.
        dismiss()
        onOptionSelected(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = createAdapter()
        }

    private class OptionsAdapter(
        private val options: IntArray,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = options[position]
            (holder.itemView as TextView).setText(option)
            // The handler gets the option's resource id, not the row position.
            holder.itemView.setOnClickListener { onClick(option) }
        }
    }

    companion object {
        private const val ARG_OPTIONS = "ARG_OPTIONS"
    }
}
