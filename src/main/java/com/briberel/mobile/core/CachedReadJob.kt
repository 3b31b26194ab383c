package com.briberel.mobile.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

internal class CachedReadJob(
    private val block: suspend () -> Boolean,
    private val viewModel: AppViewModel,
    private val scope: String,
    private val key: String,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            // Freshness is marked only when block returns true; if block throws, nothing is
            // marked, but the finally below still runs.
            if (block()) viewModel.readFreshness.succeeded(scope, key)
        } finally {
            // Only the job registered for this scope (or none at all) clears its loading flag
            if (viewModel.readJobs[scope]?.second == coroutineContext[Job] || viewModel.readJobs[scope] == null) {
                viewModel.update { state -> state.copy(loading = state.loading - scope) }
            }
        }
    }
}
