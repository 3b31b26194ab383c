package com.briberel.mobile.rebuild.screens

// Turns a per-item content type into a per-index content type over the given list.
internal fun <T> itemContentTypeAt(items: List<T>, contentType: (item: T) -> Any?): (index: Int) -> Any? = { index -> contentType(items[index]) }
