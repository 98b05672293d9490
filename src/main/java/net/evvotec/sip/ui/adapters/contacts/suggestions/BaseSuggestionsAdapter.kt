/*
 * Feeds a completion field's dropdown from items the caller supplies, and nothing is filtered
 * locally. When the field filters, the Filter hands back the current items unchanged. On publish
 * it stores the typed text, passes it to the optional listener and redraws, so each row binds with
 * the text it should highlight. New results then come in through setItems.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import net.evvotec.sip.ui.adapters.contacts.suggestions.viewproviders.ISuggestionItemViewProvider

/**
 * Suggestions for a completion field. The list is not filtered here: each typed string goes to
 * the listener (whose presenter searches and hands back the items), and rows highlight it.
 */
abstract class BaseSuggestionsAdapter<T>(
    private val viewProvider: ISuggestionItemViewProvider<T>,
    private val searchPatternChangeListener: ISearchPatternChangeListener? = null
) : BaseAdapter(), Filterable {

    interface ISearchPatternChangeListener {
        fun onUpdateSearchString(newSearchString: String)
    }

    private var items: List<T> = emptyList()
    private var constraint: String? = null

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int): T = items[position]

    /**
     * Ids are positions, so a row's id changes whenever setItems reorders the list.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        viewProvider.bindView(convertView, parent, getItem(position), constraint)

    override fun getFilter(): Filter = object : Filter() {
        // Filter runs this step off the main thread. It only returns the current list, so the
        // dropdown keeps whatever setItems last supplied.
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            values = items
            count = items.size
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A null constraint, as when the field is cleared, becomes an empty string, so the
            // listener always gets a non-null string.
            val searchString = constraint?.toString() ?: ""
            this@BaseSuggestionsAdapter.constraint = searchString
            searchPatternChangeListener?.onUpdateSearchString(searchString)
            notifyDataSetChanged()
        }
    }
}
