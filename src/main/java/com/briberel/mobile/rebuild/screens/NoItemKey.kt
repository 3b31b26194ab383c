/*
 * A key function that returns null for every item, shared through INSTANCE.
 */
package com.briberel.mobile.rebuild.screens

class NoItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null

    companion object {
        @JvmField
        val INSTANCE = NoItemKey()
    }
}
