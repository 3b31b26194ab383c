/*
 * Key function that returns null for every item it is given.
 */
package com.briberel.mobile.rebuild.screens

private object SecurityDeskNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
