/*
 * Loads home content through client.safe; on success it stores it in state and returns true,
 * otherwise it reports under home and returns false.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.loadHomeState(): Boolean = when (val r = client.safe { loadHomeContent() }) {
    is Result.Ok -> {
        update { it.copy(homeContent = r.value) }
        true
    }
    is Result.Err -> {
        fail("home", r)
        false
    }
}
