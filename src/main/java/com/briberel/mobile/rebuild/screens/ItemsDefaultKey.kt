/*
 * Key function that ignores its argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

object ItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
