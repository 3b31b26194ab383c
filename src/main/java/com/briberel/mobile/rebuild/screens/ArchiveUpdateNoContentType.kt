/*
 * Returns null for any item, so every row shares one content type.
 */
package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1

internal object ArchiveUpdateNoContentType : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? = null
}
