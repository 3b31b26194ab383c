/*
 * Function object that ignores its argument and always returns null.
 */
package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1

object ItemKeyNull : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
