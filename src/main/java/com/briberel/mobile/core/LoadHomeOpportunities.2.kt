package com.briberel.mobile.core

/**
 * Returns true only when the home request succeeds. Any error goes to fail and the function yields
 * false.
 */
suspend fun AppViewModel.loadHomeOpportunities(): Boolean =
    when (val home = client.safe { loadHomeRequest() }) {
        is Result.Ok -> {
            update { it.copy(results = home.value.results) }
            true
        }
        is Result.Err -> fail("home_opportunities", home).let { false }
    }
