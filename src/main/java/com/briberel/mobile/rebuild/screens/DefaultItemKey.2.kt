/*
 * Item key function that returns null for every item it receives.
 */
package com.briberel.mobile.rebuild.screens

private object DefaultItemKey : (Any) -> Nothing? {
    override fun invoke(p1: Any): Nothing? = null
}
