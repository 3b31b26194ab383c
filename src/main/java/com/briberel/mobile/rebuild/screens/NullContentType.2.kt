package com.briberel.mobile.rebuild.screens

/** Default `contentType` lambda of an `items` call in Scr42Governance; always null. */
object NullContentType : (Any) -> Any? {
    /**
     * Returns null for every item, so no item gets its own content type.
     */
    override operator fun invoke(it: Any): Any? = null
}
