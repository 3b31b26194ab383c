package com.briberel.mobile.rebuild.screens

// Yields null for every item.
private object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item, including null, yields null.
     */
    override fun invoke(item: Any?): Any? = null
}
