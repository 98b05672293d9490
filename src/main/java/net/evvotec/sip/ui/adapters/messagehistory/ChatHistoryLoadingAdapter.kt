/*
 * Shows a fixed list of placeholder rows while chat history loads. Each row inflates a skeleton
 * item layout, and binding sets up a shimmer builder with text bones over the name and details
 * views and an image bone over the avatar.
 */
package net.evvotec.sip.ui.adapters.messagehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eudycontreras.boneslibrary.properties.ShapeType
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ListItemViewSkeletonBinding
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.addTextBonesByIds
import net.evvotec.sip.utils.imageBoneBuilder
import net.evvotec.sip.utils.shimmerBuilder
import net.evvotec.sip.utils.shimmerRayBuilderText

class ChatHistoryLoadingAdapter : RecyclerView.Adapter<ChatHistoryLoadingAdapter.ChatHistoryLoadingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryLoadingViewHolder {
        // The binding's root is a ConstraintLayout, which is the type the view holder requires.
        val root = ListItemViewSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent).root
        return ChatHistoryLoadingViewHolder(root)
    }

    /**
     * A new builder is created over the holder's container on every bind. The shimmer ray colour
     * is resolved from the current theme's primary background attribute.
     */
    override fun onBindViewHolder(holder: ChatHistoryLoadingViewHolder, position: Int) {
        val container = holder.container
        val builder = shimmerBuilder(container)
        builder.addTextBonesByIds(container, R.id.name, R.id.details)
        builder.f(R.id.avatar, imageBoneBuilder(container, ShapeType.CIRCULAR))
        builder.h(shimmerRayBuilderText(container, ContextUtils.getThemeColor(holder.itemView.context, R.attr.mobBgPrimary)))
        builder.c(true)
    }

    /**
     * The count is constant: the list always shows ten skeleton rows regardless of any data.
     */
    override fun getItemCount(): Int = 10

    class ChatHistoryLoadingViewHolder(container: ConstraintLayout) : RecyclerView.ViewHolder(container) {
        /**
         * Held as a ViewGroup so the shimmer helpers receive the row's root layout.
         */
        val container: ViewGroup = container
    }
}
