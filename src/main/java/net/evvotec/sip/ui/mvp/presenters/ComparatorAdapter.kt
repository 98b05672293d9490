/*
 * Lets a two-argument function act as a Comparator, and compare returns the function's result
 * unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters

class ComparatorAdapter(
    private val case: Int,
    private val compareFunction: Function2<Any?, Any?, Int>
) : Comparator<Any?> {

    override fun compare(obj: Any?, obj2: Any?): Int {
        return compareFunction.invoke(obj, obj2)
    }
}
