/*
 * Accepts any item, ignores it and always returns null.
 */
package com.briberel.mobile.rebuild.screens

private object CategoryNullKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
