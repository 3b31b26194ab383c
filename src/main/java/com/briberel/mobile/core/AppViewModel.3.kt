package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.VacancyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel(app: Application) : AndroidViewModel(app) {
    private var bootJob: Job? = null
    private val store = SessionStore(app)
    private val client = ApiClient(app.applicationContext, store)

    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state

    private val publicRequests = mutableMapOf<String, Job>()
    private var deviceRegistrationJob: Job? = null
    private var deviceRegistrationUser: Int? = null
    private var signingOut = false
    private var retirementJob: Job? = null

    fun logout(): Job =
        viewModelScope.launch {
            // A second logout while one is running returns at once instead of clearing twice.
            if (signingOut) return@launch
            signingOut = true
            cancelOtherRequests(coroutineContext[Job])
            bootJob?.cancel()
            deviceRegistrationJob?.cancel()
            deviceRegistrationUser = null
            // Take the tokens before the store is wiped so they can still be retired afterwards.
            val tokens = synchronized(store) { RetirementTokens(store.access(), store.refresh()) }
            val deviceToken = store.deviceToken()
            // This replaces the whole state, not a copy, so every loaded list and error from the
            // old session is dropped.
            _state.value = AppState(signingOut = true)
            // NonCancellable lets the wipe finish even if this coroutine is cancelled partway, so
            // tokens are never left half-cleared on disk.
            withContext(NonCancellable + Dispatchers.IO) {
                store.clear()
            }
            _state.value = AppState(signingOut = false)
            signingOut = false
            // Retiring runs as its own job after the state reset, so a slow network call never
            // delays the signed-out screen.
            retirementJob =
                viewModelScope.launch {
                    tokens.retire(deviceToken)
                }
        }

    fun clearError(scope: String) {
        clear(scope)
    }

    fun requestPasswordReset(email: String): Job =
        viewModelScope.launch {
            // passwordResetSent is reset so an earlier success does not show while this request
            // runs.
            update {
                it.copy(
                    loading = true,
                    errors = it.errors - "password_reset",
                    passwordResetSent = false,
                )
            }
            val r = client.safe { client.api.requestPasswordReset(email) }
            when (r) {
                is Result.Ok -> update { it.copy(loading = false, passwordResetSent = true) }
                is Result.Err -> fail("password_reset", r)
            }
        }

    /** Collects every page starting at 1 until there is no next page; gives up after 200 pages. */
    internal suspend fun <T> allPages(fetch: suspend (Int) -> Page<T>): List<T> {
        val list = ArrayList<T>()
        var page = 1
        while (true) {
            val result = fetch(page)
            list.addAll(result.results)
            if (result.next == null) return list
            page++
            check(page <= 200) { "Too many pages; narrow your filters." }
        }
    }

    fun loadRegistrationData(): Job =
        viewModelScope.launch {
            update { it.copy(loading = true, errors = it.errors - "register_data") }
            val r = client.safe { allPages { page -> client.api.zones(page) } }
            when (r) {
                is Result.Ok ->
                    update {
                        it.copy(
                            loading = false,
                            vacancies = emptyList(),
                            zones = r.value,
                        )
                    }
                is Result.Err -> fail("register_data", r)
            }
        }

    fun loadVacancies(
        zone: Int?,
        lga: Int?,
        ward: Int?,
    ): Job =
        latest("vacancies") {
            // The old list is emptied first so a failed request never leaves another area's
            // vacancies on screen.
            update { it.copy(vacancies = emptyList()) }
            val r: Result<VacancyResponse> = client.safe { client.api.vacancies(zone, lga, ward) }
            when (r) {
                is Result.Ok -> update { it.copy(vacancies = r.value.vacant_roles) }
                is Result.Err -> fail("register_data", r)
            }
        }

    fun loadLgas(zoneId: Int): Job =
        latest("lgas") {
            // Wards belong to the previous zone's LGAs, so any pending wards request is stopped
            // before the lists are emptied.
            publicRequests["wards"]?.cancel()
            update { it.copy(lgas = emptyList(), wards = emptyList()) }
            val r = client.safe { client.api.lgas(zoneId) }
            when (r) {
                is Result.Ok -> update { it.copy(lgas = r.value) }
                is Result.Err -> fail("locations", r)
            }
        }
}
