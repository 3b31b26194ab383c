package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.RegistrationRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

// Loaders that fetch wards, registration, home content, news, opportunities and leadership,
// and push their results into the app state. They use these members declared elsewhere in the class:
//   fun cachedRead(key: String, tag: String?, force: Boolean, ttlMillis: Long, block: suspend () -> Any?): Job
//   fun update(transform: (AppState) -> AppState)
//   fun fail(scope: String, error: Result.Err)
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Last page loaded per list key. It is written only after a successful fetch, so a failed
     * "more" retries the same page.
     */
    private val publicPages = mutableMapOf<String, Int>()
    /**
     * Most recent job per scope, used by latest() to cancel the one before it.
     */
    private val publicRequests = mutableMapOf<String, Job?>()

    /**
     * Going through latest() means a slower reply for an earlier LGA can't overwrite the wards of
     * the newest one.
     */
    fun loadWards(lgaId: Int) = latest("wards") {
        // Cleared before the fetch so the previous LGA's wards aren't shown while loading.
        update { it.copy(wards = emptyList()) }
        when (val result = client.safe { api.wards(lgaId) }) {
            is Result.Ok -> update { it.copy(wards = result.value) }
            is Result.Err -> fail("locations", result)
        }
    }
    fun register(body: RegistrationRequest, photo: Uri) = viewModelScope.launch {
        // Drops any earlier register error so a retry starts clean.
        update { it.copy(loading = true, errors = it.errors - "register") }
        when (val result = client.safe { api.register(body, body.constituents, photo) }) {
            is Result.Ok -> update { it.copy(user = result.value, roleTitle = result.value.role_title, loading = false) }
            is Result.Err -> fail("register", result)
        }
    }

    fun loadHome(force: Boolean = false) = viewModelScope.launch {
        // The three reads run concurrently. The returned job completes only once all of them
        // finish.
        joinAll(
            cachedRead("home", null, force) { val result = client.safe { api.home() }; (result as? Result.Ok)?.value },
            cachedRead("home_news", null, force) { val result = client.safe { api.news(emptyMap()) }; (result as? Result.Ok)?.value?.results },
            cachedRead("home_opportunities", null, force) { val result = client.safe { api.opportunities(emptyMap()) }; (result as? Result.Ok)?.value?.results },
        )
    }
    // Cancels the previous request for this scope so only the latest one runs.
    private fun latest(scope: String, block: suspend () -> Unit): Job { publicRequests[scope]?.cancel(); val job = viewModelScope.launch { block() }; publicRequests[scope] = job; return job }
    fun loadNews(query: String = "", category: String? = null, more: Boolean = false, force: Boolean = false) = run {
        // If no page is stored, page 1 is assumed loaded. For example, stored 2 with more=true
        // requests 3, and more=false always restarts at 1.
        val page = if (more) (publicPages["news"] ?: 1) + 1 else 1
        // The tag keys the cache by query, category and page. A "more" call always bypasses the
        // cache.
        cachedRead("news", "$query|$category|$page", force || more) {
            when (val result = client.safe { api.news(newsQueryParams(page, category, query)) }) {
                is Result.Ok -> { publicPages["news"] = page; update { it.copy(articles = if (more) it.articles + result.value.results else result.value.results, hasMore = it.hasMore + ("news" to (result.value.next != null))) }; true }
                is Result.Err -> { fail("news", result); false }
            }
        }
    }
    fun loadOpportunities(category: String? = null, more: Boolean = false, force: Boolean = false) = run {
        val page = if (more) (publicPages["opportunities"] ?: 1) + 1 else 1
        cachedRead("opportunities", "$category|$page", force || more) {
            when (val result = client.safe { api.opportunities(opportunityQueryParams(page, category)) }) {
                is Result.Ok -> { publicPages["opportunities"] = page; update { it.copy(opportunities = if (more) it.opportunities + result.value.results else result.value.results, hasMore = it.hasMore + ("opportunities" to (result.value.next != null))) }; true }
                is Result.Err -> { fail("opportunities", result); false }
            }
        }
    }
    fun loadLeadership(tier: String? = null, zone: Int? = null, lga: Int? = null, ward: Int? = null, more: Boolean = false, force: Boolean = false) = run {
        val page = if (more) (publicPages["leadership"] ?: 1) + 1 else 1
        // The tag carries every filter, so each filter combination is cached separately.
        cachedRead("leadership", "$tier|$zone|$lga|$ward|$page", force || more) {
            when (val result = client.safe { api.leadership(leadershipQueryParams(page, tier, zone, lga, ward)) }) {
                is Result.Ok -> { publicPages["leadership"] = page; update { it.copy(leadership = if (more) it.leadership + result.value.results else result.value.results, hasMore = it.hasMore + ("leadership" to (result.value.next != null))) }; true }
                is Result.Err -> { fail("leadership", result); false }
            }
        }
    }
}
