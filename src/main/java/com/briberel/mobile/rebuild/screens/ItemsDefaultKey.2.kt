package com.briberel.mobile.rebuild.screens

/** Default content-type lambda of lazy `items`; yields null for every item. */
object ItemsDefaultKey : (Any?) -> Nothing? {

    /**
     * Null for every item places all items in one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
