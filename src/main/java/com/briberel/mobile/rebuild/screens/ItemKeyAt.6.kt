package com.briberel.mobile.rebuild.screens

// Turns a per-item key into a per-index key over the given list.
internal fun <T> itemKeyAt(items: List<T>, key: (item: T) -> Any): (index: Int) -> Any = { index -> key(items[index]) }
