package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val client = ApiClient(application)
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state.asStateFlow()

    fun loadMembers(pending: Boolean): Job = viewModelScope.launch {
        update { it.copy(membersLoading = true) }
        when (val result = client.safe { client.members(pending) }) {
            is Result.Ok -> update { it.copy(membersLoading = false, members = result.value.results) }
            is Result.Err -> fail("members", result)
        }
    }

    fun loadMember(id: Int): Job = viewModelScope.launch {
        // Clears the previous member so an earlier detail is not shown while this one loads.
        update { it.copy(errors = it.errors - "member_detail", member = null) }
        when (val result = client.safe { client.member(id) }) {
            is Result.Ok -> update { it.copy(member = result.value) }
            is Result.Err -> fail("member_detail", result)
        }
    }

    fun decideMember(id: Int, decision: String, pending: Boolean = true, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        // Drops a second decision while one is in flight; the "member_decision" key in loading is
        // the only guard, so repeated taps start no extra requests.
        if ("member_decision" in _state.value.loading) return@launch
        mutationUpdate {
            it.copy(
                loading = it.loading + "member_decision",
                membersLoading = true,
                errors = it.errors - "member_decision",
            )
        }
        try {
            val response = client.safe { client.decideMember(id, decision) }
            // Only a successful response is checked against the requested decision
            val result = when (response) {
                is Result.Ok -> confirmedMemberDecision(id, decision, response.value)
                is Result.Err -> response
            }
            when (result) {
                is Result.Ok -> {
                    mutationUpdate { stateAfterConfirmedMemberDecision(it, result.value) }
                    // Runs before the refreshes below are started.
                    onDone()
                    // Launches a separate coroutine that this one does not wait for.
                    loadMembers(pending)
                    loadDashboard(true)
                    loadUnreadCount(true)
                }

                is Result.Err -> fail("member_decision", result)
            }
        } finally {
            // Runs on success, error and cancellation alike, so the guard above never stays set
            // after the request ends.
            update { it.copy(loading = it.loading - "member_decision") }
        }
    }

    fun loadMobilizationFilters(filters: Map<String, String> = emptyMap()): Job = latest("mobilization_filters") {
        update { it.copy(errors = it.errors - "mobilization_filters") }
        when (val result = client.safe { client.mobilizationFilters(filters) }) {
            is Result.Ok -> update { it.copy(fields = result.value.fields) }
            is Result.Err -> fail("mobilization_filters", result)
        }
    }

    fun loadMobilization(filters: Map<String, String>, more: Boolean = false): Job = latest("mobilization") {
        update { it.copy(mobilizationLoading = true, errors = it.errors - "mobilization") }
        when (val result = client.safe { client.mobilization(filters) }) {
            is Result.Ok -> update { current ->
                val rows = if (more) current.school.results + result.value.school.results else result.value.school.results
                // Every field except results comes from the latest response.
                current.copy(mobilizationLoading = false, school = result.value.school.copy(results = rows))
            }
            is Result.Err -> fail("mobilization", result)
        }
    }

    fun exportMobilization(format: String, filters: Map<String, String>, destination: Uri, onDone: () -> Unit): Job = viewModelScope.launch {
        // Shares the membersLoading flag with the member list.
        update { it.copy(membersLoading = true, errors = it.errors - "mobilization_export") }
        when (val result = client.safe { client.exportMobilization(format, filters, destination) }) {
            is Result.Ok -> { update { it.copy(membersLoading = false) }; onDone() }
            is Result.Err -> fail("mobilization_export", result)
        }
    }

}
