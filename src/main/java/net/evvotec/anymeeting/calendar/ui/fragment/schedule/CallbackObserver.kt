/*
 * Adapts a function to a LiveData Observer: every value delivered to onChanged is passed on
 * unchanged to callback, whatever number type holds.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import androidx.lifecycle.Observer

class CallbackObserver(
  val type: Int,
  val callback: (Any?) -> Unit
) : Observer<Any?> {
  override fun onChanged(data: Any?) {
    when (type) {
      0 -> callback.invoke(data)
      1 -> callback.invoke(data)
      2 -> callback.invoke(data)
      3 -> callback.invoke(data)
      4 -> callback.invoke(data)
      5 -> callback.invoke(data)
      6 -> callback.invoke(data)
      7 -> callback.invoke(data)
      else -> callback.invoke(data)
    }
  }
}
