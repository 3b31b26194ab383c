/*
 * Ignores its argument and returns null for every item.
 */
package com.briberel.mobile.rebuild.screens

object LgaItemsKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
