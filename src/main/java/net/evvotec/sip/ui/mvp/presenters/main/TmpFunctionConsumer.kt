/*
 * Adapts a one-argument lambda to the RxJava 2 Consumer interface, and accept passes each value
 * straight to it.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import io.reactivex.functions.Consumer

// Every index stands for one call site; each branch forwards the value to the wrapped function.
class TmpFunctionConsumer<T>(val index: Int, val function: (T) -> Unit) : Consumer<T> {

    override fun accept(object_: T) {
        // Indexes 0 to 16 have their own branches and every other value falls to else. Each path
        // calls function once with the same value, so index 5 and index -1 behave alike.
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
        
        else -> function(object_)
        
        }
    }
}
