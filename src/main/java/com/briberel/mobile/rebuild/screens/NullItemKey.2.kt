/*
 * Ignores its argument and always returns null, so every item looked up through it gets null.
 */
package com.briberel.mobile.rebuild.screens

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
