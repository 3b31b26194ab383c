package com.briberel.mobile.rebuild.screens

// Default per-item value for lazy lists: always null.
object DefaultItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item maps to the same value.
     */
    override fun invoke(p1: Any?): Any? = null
}
