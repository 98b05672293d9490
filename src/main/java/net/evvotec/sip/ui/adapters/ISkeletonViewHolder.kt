package net.evvotec.sip.ui.adapters

/** A list row that can stand in, as a loading skeleton, for an item of type T. */
interface ISkeletonViewHolder<T> {
    fun bind(item: T)
}
