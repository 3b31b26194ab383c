/*
 * A function that ignores its argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

private object ArticleItemNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
