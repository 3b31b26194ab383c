/*
 * Function object that accepts any argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

internal object PromiseTrackerNullLambda : (Any?) -> Nothing? {
    override fun invoke(o: Any?): Nothing? = null
}
