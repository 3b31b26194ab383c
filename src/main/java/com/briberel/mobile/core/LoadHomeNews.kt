/*
 * Loads home articles through client.safe, stores their results in state on success or reports
 * under home_news, and returns whether it succeeded.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.loadHomeNews(): Boolean = when (val r = client.safe { loadHomeArticles() }) {
    is Result.Ok -> {
        update { it.copy(homeArticles = r.value.results) }
        true
    }
    is Result.Err -> {
        fail("home_news", r)
        false
    }
}
