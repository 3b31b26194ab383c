package com.briberel.mobile.rebuild.screens

/**
 * Lambda that yields null for every item; the default per-item content type
 * of a lazy list.
 */
object NullItemKey : Function1<Any?, Any?> {
    /**
     * Ignores its argument and always returns null, so all items share one content type.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Any? = null
}
