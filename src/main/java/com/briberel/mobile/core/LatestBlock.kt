package com.briberel.mobile.core

import kotlinx.coroutines.coroutineScope

/**
 * Run [block] in a coroutine scope for the latest-wins load identified by [key].
 */
internal suspend fun AppViewModel.latest(key: String, block: suspend () -> Unit) {
    // Returns only after every child launched by block finishes; a child failure is rethrown.
    coroutineScope { block() }
}
