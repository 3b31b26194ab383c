/*
 * A single shared instance that returns null for every EditorialSourceMini, whatever the argument.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialSourceMini

import kotlin.jvm.internal.Lambda

object SourcesNullLambda : Lambda<Nothing?>(1), Function1<EditorialSourceMini, Nothing?> {
    override fun invoke(p1: EditorialSourceMini): Nothing? = null
}
