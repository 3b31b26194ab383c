package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.CommunityReportDecision
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppViewModel internal constructor(
    application: Application,
    private val client: ApiClient,
) : AndroidViewModel(application) {
    private val readFreshness = ReadFreshness()

    fun reviewCommunityReport(id: Int, decision: CommunityReportDecision, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        // Only this action's error key is cleared before the request, so errors from other actions
        // stay in place.
        mutationUpdate { s -> s.copy(loading = true, errors = s.errors - "reviewCommunityReport") }
        when (val r = client.safe { client.reviewCommunityReport(id, decision) }) {
            is Result.Ok -> {
                // Cleared only after a successful review, so readFreshness is left as it was when
                // the request fails.
                readFreshness.clear()
                // The returned report replaces the entry with the same id; if no entry matches,
                // the list is left unchanged.
                mutationUpdate { s ->
                    s.copy(loading = false, communityReports = s.communityReports.map { if (it.id == id) r.value else it })
                }
                // onDone runs only on success; after an Err the callback is never invoked.
                onDone()
            }
            is Result.Err -> fail("reviewCommunityReport", r)
        }
    }

    fun loadReporters(): Job = viewModelScope.launch {
        update { s -> s.copy(loading = true, errors = s.errors - "reporters") }
        when (val r = client.safe { client.reporters() }) {
            is Result.Ok -> update { s -> s.copy(loading = false, reporters = r.value) }
            is Result.Err -> fail("reporters", r)
        }
    }

    /**
     * action is passed through unchecked; the reporter with a matching id is replaced by the
     * server's result.
     */
    fun reporterAction(id: Int, action: String): Job = viewModelScope.launch {
        update { s -> s.copy(loading = true, errors = s.errors - "reporterAction") }
        when (val r = client.safe { client.reporterAction(id, action) }) {
            is Result.Ok -> update { s -> s.copy(loading = false, reporters = s.reporters.map { u -> if (u.id == id) r.value else u }) }
            is Result.Err -> fail("reporterAction", r)
        }
    }

    fun verifyDonation(id: Int): Job = viewModelScope.launch {
        mutationUpdate { s -> s.copy(loading = true, errors = s.errors - "verifyDonation") }
        when (val r = client.safe { client.verifyDonation(id) }) {
            is Result.Ok -> mutationUpdate { s -> s.copy(loading = false, donations = s.donations.map { d -> if (d.id == id) r.value else d }) }
            is Result.Err -> fail("verifyDonation", r)
        }
    }

    /**
     * A donation missing from the list is not added by this replace-by-id.
     */
    fun recordDonation(id: Int): Job = viewModelScope.launch {
        mutationUpdate { s -> s.copy(loading = true, errors = s.errors - "recordDonation") }
        when (val r = client.safe { client.recordDonation(id) }) {
            is Result.Ok -> mutationUpdate { s -> s.copy(loading = false, donations = s.donations.map { d -> if (d.id == id) r.value else d }) }
            is Result.Err -> fail("recordDonation", r)
        }
    }

    /**
     * The whole list is replaced by the response, not merged.
     */
    fun loadFinancialReports(): Job = viewModelScope.launch {
        update { s -> s.copy(loading = true, errors = s.errors - "financialReports") }
        when (val r = client.safe { client.financialReports() }) {
            is Result.Ok -> update { s -> s.copy(loading = false, financialReports = r.value) }
            is Result.Err -> fail("financialReports", r)
        }
    }
}
