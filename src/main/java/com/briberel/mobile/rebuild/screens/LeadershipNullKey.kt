package com.briberel.mobile.rebuild.screens

/** Default content type for leadership list items: none. */
object LeadershipNullKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every item shares a null content type.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Any? = null
}
