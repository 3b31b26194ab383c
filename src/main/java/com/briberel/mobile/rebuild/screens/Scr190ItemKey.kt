/*
 * Turns a per-item key function into a lookup by index over items.
 */
package com.briberel.mobile.rebuild.screens

class Scr190ItemKey<T : Any>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any by ({ key(items[it]) })
