package com.briberel.mobile.rebuild.screens

// Default content type for lazy list items: always null.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returns null for every input, so all items share the same value.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
