/*
 * A single shared instance that returns null for every EditorialItemRow and ignores its argument.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialItemRow

import kotlin.jvm.internal.Lambda

object RowsNullLambda : Lambda<Nothing?>(1), Function1<EditorialItemRow, Nothing?> {
    override fun invoke(p1: EditorialItemRow): Nothing? = null
}
