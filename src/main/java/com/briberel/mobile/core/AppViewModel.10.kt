package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.Donation
import com.briberel.mobile.data.ProgramItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// This file shows one part of the AppViewModel class: the handlers that create programs,
// load finance, and load and create donations and discipline records, and their state updates.
// Members used here but declared in other parts of the class:
//   fun cachedRead(key: String, /* three optional parameters */ function: suspend () -> Boolean): Job
//   fun update(f: (AppState) -> AppState)
//   private fun mutationUpdate(f: (AppState) -> AppState)
//   fun fail(scope: String, e: Result.Err)
//   fun loadPrograms(kind: String): Job
//   fun decideDisciplineAction(id: Int, decision: String, onDone: () -> Unit = {}): Job
class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val client = ApiClient(TokenStore(application))
    private val readFreshness = ReadFreshness(viewModelScope)
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state

    fun createProgram(
        kind: String,
        item: ProgramItem,
        onResult: (Boolean) -> Unit,
    ) = viewModelScope.launch {
        mutationUpdate { it.copy(createSubmitting = true) }
        when (val r = client.safe { createProgramRequest(kind, item) }) {
            is Result.Ok -> {
                // Freshness is cleared only after the write succeeds; a failed create leaves it
                // untouched.
                readFreshness.clear()
                mutationUpdate { it.copy(createSubmitting = false) }
                // The caller hears success before the reload starts, and loadPrograms runs as its
                // own Job, so the list may still be stale at this point.
                onResult(true)
                loadPrograms(kind)
            }
            is Result.Err -> { fail("programs", r); onResult(false) }
        }
    }

    fun loadFinance() = viewModelScope.launch {
        when (val r = client.safe { loadFinanceRequest() }) {
            is Result.Ok -> update { it.copy(finance = r.value) }
            is Result.Err -> fail("finance", r)
        }
    }

    /**
     * Errors here go under the "finance" key, the same one loadFinance uses.
     */
    fun loadDonations() = viewModelScope.launch {
        when (val r = client.safe { loadDonationsRequest() }) {
            is Result.Ok -> update { it.copy(donations = r.value) }
            is Result.Err -> fail("finance", r)
        }
    }

    fun createDonation(
        donor: String,
        amount: String,
        reference: String,
        notes: String,
        onResult: (Boolean) -> Unit,
    ) = viewModelScope.launch {
        mutationUpdate { it.copy(createSubmitting = true) }
        // The amount is passed through as the raw string, unparsed.
        val body = Donation(donor = donor, amount = amount, paymentReference = reference, notes = notes)
        when (val r = client.safe { createDonationRequest(body) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(createSubmitting = false) }
                onResult(true)
                loadDonations()
            }
            is Result.Err -> { fail("finance", r); onResult(false) }
        }
    }

    /**
     * The block yields true on success and false on failure, and that Boolean is handed back to
     * cachedRead; a failed load still records its error under "discipline".
     */
    fun loadDiscipline() = cachedRead("discipline") {
        when (val r = client.safe { loadDisciplineRequest() }) {
            is Result.Ok -> { update { it.copy(discipline = r.value.results) }; true }
            is Result.Err -> { fail("discipline", r); false }
        }
    }

    fun createDiscipline(userId: Int, type: String, reason: String, onDone: () -> Unit) = viewModelScope.launch {
        // Any earlier "discipline" error is dropped before this attempt, so it cannot linger once
        // a new submission starts.
        mutationUpdate { it.copy(createSubmitting = true, errors = it.errors - "discipline") }
        when (val r = client.safe { createDisciplineRequest(userId, type, reason) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(createSubmitting = false) }
                // onDone runs only on success; a failure calls only fail.
                onDone()
                loadDiscipline()
            }
            is Result.Err -> fail("discipline", r)
        }
    }

}
