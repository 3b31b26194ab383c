package com.briberel.mobile.rebuild.screens

// Default item key for the list: no key.
private object SecurityDetailNoKey : (Any) -> Nothing? {
    /**
     * Ignores the item; the Nothing? type allows only null as a result.
     */
    override fun invoke(item: Any): Nothing? = null
}
