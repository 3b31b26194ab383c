package com.briberel.mobile.rebuild.screens

// Default content type for list items: none
object AliasItemDefaultContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all items in one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
