/*
 * Content-type function that gives every string item a null type.
 */
package com.briberel.mobile.rebuild.screens

internal object NullContentType : (String) -> Nothing? {
    override fun invoke(item: String) = null
}
