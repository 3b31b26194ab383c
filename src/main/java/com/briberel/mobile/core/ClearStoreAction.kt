/*
 * Durably clears the view model's store when invoked within a coroutine scope.
 */
package com.briberel.mobile.core

import kotlinx.coroutines.CoroutineScope

/** Wipe the local store. */
internal class ClearStoreAction(private val model: AppViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        model.store.clearDurably()
    }
}
