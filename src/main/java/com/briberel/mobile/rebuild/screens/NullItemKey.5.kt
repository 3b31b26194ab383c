/*
 * Function object that returns null for any item passed to it.
 */
package com.briberel.mobile.rebuild.screens

private object NullItemKey : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = null
}
