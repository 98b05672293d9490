/*
 * Wraps a one-argument lambda as an RxJava 2 Consumer so it can be passed to subscribe or similar
 * operators. The stored index is checked on each accept call, but every branch, including the
 * fallback, makes the same call, so the output never depends on it.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import io.reactivex.functions.Consumer

// Every index stands for one call site; each branch forwards the value to the wrapped function.
class IndexedFunctionConsumer<T>(val index: Int, val function: (T) -> Unit) : Consumer<T> {

    /**
     * Index 3 and index 99 both end in exactly one call of function with the same value, and
     * nothing is returned or kept.
     */
    override fun accept(object_: T) {
        // Indexes 0 to 28 have their own branches, and negative or larger values fall through to
        // else.
        when (index) {
        0 -> function(object_)
        
        1 -> function(object_)
        
        2 -> function(object_)
        
        3 -> function(object_)
        
        4 -> function(object_)
        
        5 -> function(object_)
        
        6 -> function(object_)
        
        7 -> function(object_)
        
        8 -> function(object_)
        
        9 -> function(object_)
        
        10 -> function(object_)
        
        11 -> function(object_)
        
        12 -> function(object_)
        
        13 -> function(object_)
        
        14 -> function(object_)
        
        15 -> function(object_)
        
        16 -> function(object_)
        
        17 -> function(object_)
        
        18 -> function(object_)
        
        19 -> function(object_)
        
        20 -> function(object_)
        
        21 -> function(object_)
        
        22 -> function(object_)
        
        23 -> function(object_)
        
        24 -> function(object_)
        
        25 -> function(object_)
        
        26 -> function(object_)
        
        27 -> function(object_)
        
        28 -> function(object_)
        
        else -> function(object_)
        
        }
    }
}
