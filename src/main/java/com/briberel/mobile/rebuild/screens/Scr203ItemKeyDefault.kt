package com.briberel.mobile.rebuild.screens

/** Default content type for passage list items: none for any item. */
internal object Scr203ItemKeyDefault : (Any?) -> Nothing? {
    /**
     * Returning null gives every passage item the same content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
