package net.evvotec.sip.ui.adapters

import android.view.View
import android.view.ViewGroup
import com.eudycontreras.boneslibrary.properties.ShapeType
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.addTextBonesByIds
import net.evvotec.sip.utils.imageBoneBuilder
import net.evvotec.sip.utils.shimmerBuilder
import net.evvotec.sip.utils.shimmerRayBuilderText

/**
 * Draws the shimmering skeleton of a list_item_view_skeleton row (avatar, name and details
 * bones), as the chat-history loading list does. The item itself is not shown.
 */
class SkeletonViewHolderImpl<T>(private val itemView: View) : ISkeletonViewHolder<T> {

    override fun bind(item: T) {
        val container = itemView as ViewGroup
        val builder = shimmerBuilder(container)
        builder.addTextBonesByIds(container, R.id.name, R.id.details)
        builder.f(R.id.avatar, imageBoneBuilder(container, ShapeType.CIRCULAR))
        builder.h(shimmerRayBuilderText(container, ContextUtils.getThemeColor(itemView.context, R.attr.mobBgPrimary)))
        builder.c(true)
    }
}
