/*
 * Shows a bottom sheet of options for a chat message, optionally topped by a row of emoji
 * reactions. createAdapter reads a parcelled ReactionsOptions from the config bundle and turns the
 * current user's reaction codes into ids of "selected" indicator views. It then puts a one-row
 * ReactionsAdapter ahead of the base options adapter in a ConcatAdapter. Tapping an emoji
 * dismisses the sheet and maps the view id back to a reaction code, which goes to the target
 * fragment or else the activity. Option taps go to the base listener with the same args bundle,
 * which the Builder fills with the stanza id.
 */
package net.evvotec.sip.ui.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.ui.mvp.model.chat.UiMessageReaction
import net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper

class MessageClickOptionDialog : BaseOptionsBottomSheetDialog() {

    companion object {
        // Emoji view id -> id of the view that marks that emoji as selected
        private val selectedIconIds = mapOf(
            R.id.emoji_astonished to R.id.emoji_astonished_face_selected,
            R.id.emoji_laughing to R.id.emoji_laughing_selected,
            R.id.emoji_rage to R.id.emoji_rage_selected,
            R.id.emoji_red_heart to R.id.emoji_red_heart_selected,
            R.id.emoji_thumbs_down to R.id.emoji_thumbs_down_selected,
            R.id.emoji_thumbs_up to R.id.emoji_thumbs_up_selected
        )
    }

    @Inject
    lateinit var reactionsMapper: ReactionsMapper

    interface ReactionClickListener {
        fun onReactionClicked(bundle: Bundle?, reaction: String)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        val adapters = mutableListOf<RecyclerView.Adapter<*>>()

        // Absent options fall back to DEFAULT, which hides the reaction row.
        val reactionsOptions = getConfig().args?.getParcelable<ReactionsOptions>("ARG_SHOW_REACTIONS")
            ?: ReactionsOptions.DEFAULT

        // The row appears only when requested and when onCreate has injected reactionsMapper,
        // which is skipped if there is no user component.
        if (reactionsOptions.isShowReactions && ::reactionsMapper.isInitialized) {
            // Example: a :heart: reaction by the current user and a :rage: one by someone else
            // leave only :heart:, which becomes emoji_red_heart and then emoji_red_heart_selected.
            // Unknown codes map to 0, which is no key of selectedIconIds and is dropped.
            val selectedViewIds = reactionsOptions.messageReactions.asSequence()
                .filter { it.isCurrentUserReacted }
                .map { it.reactionId }
                .map {
                    when (it) {
                        ":astonished:" -> R.id.emoji_astonished
                        ":thumbsup:" -> R.id.emoji_thumbs_up
                        ":heart:" -> R.id.emoji_red_heart
                        ":laughing:" -> R.id.emoji_laughing
                        ":rage:" -> R.id.emoji_rage
                        ":thumbsdown:" -> R.id.emoji_thumbs_down
                        else -> 0
                    }
                }
                .filter { selectedIconIds.containsKey(it) }
                .map { selectedIconIds[it]!! }
                .toSet()

            adapters.add(
                ReactionsAdapter(
                    selectedViewIds
                ) {
                    // The sheet closes on any emoji tap, but an id outside the six emoji views
                    // yields null and sends no callback.
                    dismiss()
                    val reaction = when (it) {
                        R.id.emoji_astonished -> ":astonished:"
                        R.id.emoji_laughing -> ":laughing:"
                        R.id.emoji_rage -> ":rage:"
                        R.id.emoji_red_heart -> ":heart:"
                        R.id.emoji_thumbs_down -> ":thumbsdown:"
                        R.id.emoji_thumbs_up -> ":thumbsup:"
                        else -> null
                    }

                    reaction?.let { value ->
                        val clickListener =
                            targetFragment as? ReactionClickListener ?: activity as? ReactionClickListener
                        clickListener?.onReactionClicked(getConfig().args, value)
                    }
                }
            )
        }

        // Base options always come after the reaction row when it is present.
        adapters.add(super.createAdapter())

        return ConcatAdapter(
            ConcatAdapter.Config.DEFAULT,
            adapters
        )
    }

    /**
     * Reports the chosen index under the builder's tag along with the args bundle, which carries
     * the stanza id.
     */
    override fun onOptionSelected(index: Int) {
        (listener)?.onDialogResult(Builder.DIALOG_TAG, index, getConfig().args)
    }

    override fun getConfig(): MessageDialogConfig {
        // Each call wraps the bundle stored under ARG_CONFIG in a new config object.
        return MessageDialogConfig(arguments?.getBundle("ARG_CONFIG"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CallScapeApp.appComponent.userSessionManager().getUserComponent()?.injectMessageClickOptionDialog(this)
    }

    class Builder(fragment: Fragment?, stanzaId: String?, config: MessageDialogConfig) :
        OptionsBottomSheetDialogBuilder(fragment, fragment?.activity, config) {

        init {
            // Puts the stanza id into the same args bundle that is later returned with option
            // results and reaction callbacks, and does nothing when the config has no args.
            config.args?.putString("ARG_STANZA_ID", stanzaId)
        }

        override fun createDialog(): BottomSheetDialogFragment = MessageClickOptionDialog()

        override fun getDialogTag(): String = DIALOG_TAG

        companion object {
            const val DIALOG_TAG = "MessageClickOptionDialog"
        }
    }

    class MessageDialogConfig : BaseOptionsBottomSheetDialog.Config {
        constructor() : super(Bundle())
        constructor(args: Bundle?) : super(args)
    }

    internal class ReactionsViewHolder(
        view: View,
        val listener: (Int) -> Unit
    ) :
        RecyclerView.ViewHolder(view) {

        companion object {
            const val VIEW_TYPE = 0
        }

        /**
         * Both lists follow the key and value order of selectedIconIds.
         */
        val emojiViews = selectedIconIds.keys.map { view.findViewById<View>(it) }
        val selectedIndicatorViews = selectedIconIds.values.map { view.findViewById<View>(it) }
    }

    internal class ReactionsAdapter(
        private val selectedViewIds: Set<Int>,
        private val onReactionClick: (Int) -> Unit
    ) :
        RecyclerView.Adapter<ReactionsViewHolder>() {

        /**
         * The adapter holds a single item, the whole emoji row.
         */
        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionsViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_dialog_reactions_item, parent, false)

            return ReactionsViewHolder(view, onReactionClick)
        }

        override fun onBindViewHolder(holder: ReactionsViewHolder, position: Int) {
            holder.selectedIndicatorViews.forEach {
                // Indicator ids are checked against the set built in createAdapter, so only
                // reactions by the current user are shown as selected.
                it.visibility = if (selectedViewIds.contains(it.id)) View.VISIBLE else View.GONE
            }

            holder.emojiViews.forEach { view ->
                view.setOnClickListener {
                    // Passes the tapped emoji's view id, which createAdapter turns back into a
                    // reaction code.
                    holder.listener(it.id)
                }
            }
        }
    }

    @Parcelize
    data class ReactionsOptions(
        val isShowReactions: Boolean,
        val messageReactions: List<UiMessageReaction>
    ) : Parcelable {
        companion object {
            @JvmField
            val DEFAULT = ReactionsOptions(false, emptyList())
        }
    }
}
