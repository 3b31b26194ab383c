/*
 * A single shared callback that ignores its argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

object NullItemFunction: (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
