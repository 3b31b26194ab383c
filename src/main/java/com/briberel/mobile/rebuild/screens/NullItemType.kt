/*
 * A function that ignores its argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

object NullItemType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
