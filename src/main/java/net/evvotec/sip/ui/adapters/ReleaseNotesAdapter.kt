/*
 * Shows a fixed list of release notes, each row inflated from one layout whose icon, title and
 * description views are looked up once per holder. The list is read as given and never changed
 * here, so the row count is always its size.
 */
package net.evvotec.sip.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.domain.model.releasenotes.ReleaseNote
import net.intermedia.mobile_callscape.R

/**
 * One row per release note: its icon, title and description, all given as resource ids.
 */
class ReleaseNotesAdapter(private val notes: List<ReleaseNote>) : RecyclerView.Adapter<ReleaseNotesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.release_note_icon)
        val title: TextView = view.findViewById(R.id.release_note_title)
        val description: TextView = view.findViewById(R.id.release_note_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_release_note, parent, false)
    )

    override fun getItemCount() = notes.size

    /**
     * The note at this position fills every view of the holder by resource id, so a reused holder
     * keeps nothing from its previous row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val note = notes[position]
        holder.icon.setImageResource(note.iconRes)
        holder.title.setText(note.titleRes)
        holder.description.setText(note.descriptionRes)
    }
}
