package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1

/**
 * The default per-item lambda of the dashboard's `items` call: it yields
 * null for every item.
 */
object DefaultItemKey : Function1<Any?, Nothing?> {
    /**
     * Returns null for every input, including null; the Nothing? type allows no other value.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
