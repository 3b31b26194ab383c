/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

internal object NullContentType : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
