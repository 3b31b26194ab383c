package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.LegalOpinionRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val client = ApiClient(ApiConfig(application, BuildConfig.API_BASE_URL))
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state.asStateFlow()
    private val readFreshness = ReadFreshness()

    fun loadAuditReports(): Job = viewModelScope.launch {
        // Only this request's error key is cleared, so errors from other requests stay visible.
        update { it.copy(loading = true, errors = it.errors - "auditReports") }
        when (val r = client.safe(SnapshotCoordinator.auditReportsRequest(client))) {
            is Result.Ok -> update { it.copy(loading = false, auditReports = r.value) }
            is Result.Err -> fail("auditReports", r)
        }
    }

    fun submitAudit(id: Int): Job = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "auditReports") }
        when (val r = client.safe(SnapshotCoordinator.submitAuditRequest(client, id))) {
            is Result.Ok -> {
                // A write makes cached reads stale.
                readFreshness.clear()
                mutationUpdate { state -> state.copy(loading = false) }
                // The reload is started as a separate coroutine, so the Job returned here
                // completes without waiting for the refreshed list.
                loadAuditReports()
            }
            is Result.Err -> fail("auditReports", r)
        }
    }

    fun submitLegalOpinion(id: Int, request: LegalOpinionRequest, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "legalOpinion") }
        when (val r = client.safe(SnapshotCoordinator.legalOpinionRequest(client, id, request))) {
            is Result.Ok -> {
                val saved = r.value
                readFreshness.clear()
                // Only the discipline whose id equals the submitted id is swapped for the server's
                // copy. If none matches, the list is left unchanged.
                mutationUpdate { state -> state.copy(loading = false, disciplines = state.disciplines.map { discipline -> if (discipline.id == id) saved else discipline }) }
                // This runs only on success, after the state already holds the saved value.
                onDone()
            }
            is Result.Err -> fail("legalOpinion", r)
        }
    }

    fun changePassword(old: String, new: String, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        update { it.copy(loading = true, errors = it.errors - "changePassword") }
        when (val r = client.safe(SnapshotCoordinator.changePasswordRequest(client, old, new))) {
            is Result.Ok -> {
                // On failure onDone is skipped and the error is kept under "changePassword".
                update { state -> state.copy(loading = false) }; onDone()
            }
            is Result.Err -> fail("changePassword", r)
        }
    }

    fun loadOutreach(): Job = viewModelScope.launch {
        update { it.copy(loading = true, errors = it.errors - "outreach") }
        when (val r = client.safe(SnapshotCoordinator.outreachRequest(client))) {
            is Result.Ok -> update { it.copy(loading = false, outreach = r.value) }
            is Result.Err -> fail("outreach", r)
        }
    }

    fun submitOutreach(outreach: CommunityOutreach, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "outreach") }
        when (val r = client.safe(SnapshotCoordinator.submitOutreachRequest(client, outreach))) {
            is Result.Ok -> {
                // The saved item is put at the front of the cached list instead of reloading it.
                // onDone is not called when the request fails.
                readFreshness.clear(); mutationUpdate { state -> state.copy(loading = false, outreach = listOf(r.value) + state.outreach) }; onDone()
            }
            is Result.Err -> fail("outreach", r)
        }
    }

}
