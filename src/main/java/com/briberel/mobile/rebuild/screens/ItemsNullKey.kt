package com.briberel.mobile.rebuild.screens

// Default item key: no explicit key for any item.
internal object ItemsNullKey : Function1<Any?, Nothing?> {
    /**
     * Ignores its argument, so the result is null for any item.
     */
    override fun invoke(value: Any?): Nothing? = null
}
