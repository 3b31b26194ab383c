package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * All screens read one AppState. Errors are keyed by operation name, so each operation clears and
 * sets only its own entry.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val client = ApiClient(application.applicationContext)
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state
    private val readFreshness = ReadFreshness()

    // ------------------------------- admin members -------------------------------
    fun loadMemberAdministration(id: Int, action: String, values: Map<String, String>) = latest("member_admin") {
        // The previous error for this key is dropped before the request, so only the latest
        // outcome remains.
        update { it.copy(errors = it.errors - "member_admin") }
        when (val r = client.safe { client.memberAdministration(id, action, values) }) {
            is Result.Ok -> update { it.copy(memberAdministrationForm = r.value) }
            is Result.Err -> fail("member_admin", r)
        }
    }

    /**
     * onDone runs only on success. On failure the error is stored under "member_admin" and the
     * caller gets no callback.
     */
    fun administerMember(id: Int, action: String, values: Map<String, String>, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "member_admin") }
        when (val r = client.safe { client.administerMember(id, values, action) }) {
            is Result.Ok -> {
                // Cleared only after the server accepts the change, so a failed mutation leaves
                // read freshness untouched.
                readFreshness.clear()
                mutationUpdate { it.copy(loading = false, member = r.value) }
                // Re-boot when the signed-in user administered their own account
                if (_state.value.user?.id == id) boot()
                onDone()
            }
            is Result.Err -> fail("member_admin", r)
        }
    }

    fun exportMembers(format: String, destination: Uri, onDone: () -> Unit) = viewModelScope.launch {
        update { it.copy(loading = true, errors = it.errors - "member_export") }
        when (val r = client.safe { client.exportMembers(format, destination) }) {
            is Result.Ok -> { update { it.copy(loading = false) }; onDone() }
            is Result.Err -> fail("member_export", r)
        }
    }

    // Reports
    fun loadReports() = viewModelScope.launch {
        update { it.copy(loading = true, errors = it.errors - "reports") }
        when (val r = client.safe { client.reports() }) {
            is Result.Ok -> update { it.copy(loading = false, reports = r.value.results) }
            is Result.Err -> fail("reports", r)
        }
    }

    fun loadReport(id: Int) = viewModelScope.launch {
        when (val r = client.safe { client.report(id) }) {
            is Result.Ok -> update { it.copy(report = r.value) }
            is Result.Err -> fail("report_detail", r)
        }
    }

    /**
     * onResult fires before the list reloads. loadReports runs as its own coroutine, so its
     * failure lands under "reports", not "submit_report".
     */
    fun submitReport(title: String, content: String, period: String, deadline: String? = null, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "submit_report") }
        when (val r = client.safe { client.submitReport(title, content, period, deadline) }) {
            is Result.Ok -> { readFreshness.clear(); mutationUpdate { it.copy(loading = false) }; onResult(true); loadReports() }
            is Result.Err -> { fail("submit_report", r); onResult(false) }
        }
    }

}
