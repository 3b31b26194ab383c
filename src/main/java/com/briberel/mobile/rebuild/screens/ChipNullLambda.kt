/*
 * Function object that ignores its argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

internal object ChipNullLambda : (Any?) -> Nothing? {
    override fun invoke(o: Any?): Nothing? = null
}
