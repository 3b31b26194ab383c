/*
 * Content-type function that returns null for every item.
 */
package com.briberel.mobile.rebuild.screens

object NoContentType : (Any?) -> Nothing?  {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
