/*
 * A key function that returns null for every item.
 */
package com.briberel.mobile.rebuild.screens

internal object Scr174ArticleLocationsItemsDefaultKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
