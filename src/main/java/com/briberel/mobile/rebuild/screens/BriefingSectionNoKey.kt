package com.briberel.mobile.rebuild.screens

// Default item key: none.
class BriefingSectionNoKey : Function1<Any?, Any?> {
    /**
     * Null means no explicit key, so items fall back to position.
     */
    override fun invoke(it: Any?): Any? = null
}
