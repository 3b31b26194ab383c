/*
 * Keeps the whole screen state in one StateFlow, seeds it from a local cache and then runs API
 * calls through ApiClient, writing each result or error back into that state. Reads replace a list
 * or detail field. Writes usually mark sync as Syncing, call the API, clear read freshness, reload
 * reports or events, and then show the result for a short time before going back to Idle. Every
 * error goes through fail, which stores a message per scope and, when auth has expired, wipes the
 * session, the cache and the cached data. finishMutation and finishAuth stretch quick operations
 * to a minimum visible length.
 */
package com.briberel.mobile.core

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.ReportItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val cacheStore = LocalCacheStore(application)
    val cacheReady: StateFlow<Boolean> = cacheStore.ready

    /**
     * Starts from whatever the cache holds: list fields missing from the cache become empty lists,
     * and single-object fields stay null.
     */
    private val _state = MutableStateFlow(
        AppState(
            dashboard = cacheStore.cached("dashboard", DashboardSummary.serializer()),
            profile = cacheStore.cached("profile", ProfileModel.serializer()),
            cashFlow = cacheStore.cached("cash_flow", CashFlowSummary.serializer()),
            reports = cacheStore.cached("reports", ListSerializer(ReportItem.serializer())) ?: emptyList(),
            complaints = cacheStore.cached("complaints", ListSerializer(ComplaintItem.serializer())) ?: emptyList(),
            events = cacheStore.cached("events", ListSerializer(EventItem.serializer())) ?: emptyList(),
            messages = cacheStore.cached("messages", ListSerializer(MessageItem.serializer())) ?: emptyList(),
            members = cacheStore.cached("members", ListSerializer(MemberItem.serializer())) ?: emptyList(),
            teamMembers = cacheStore.cached("team_members", ListSerializer(MemberItem.serializer())) ?: emptyList(),
            shifts = cacheStore.cached("shifts", ListSerializer(ShiftItem.serializer())) ?: emptyList(),
            teamStats = cacheStore.cached("team_stats", TeamStats.serializer()),
            dashboardWidgets = cacheStore.cached("dashboard_widgets", DashboardWidgetsDto.serializer())
                ?.widgets.orEmpty()
        )
    )
    val state: StateFlow<AppState> = _state.asStateFlow()

    /**
     * The session lambda reads the current state each time it is called, so a session cleared by
     * fail takes effect for later requests.
     */
    private val client = ApiClient(BuildConfig.API_BASE_URL) { _state.value.session }
    private val readFreshness = ReadFreshness()
    private val pdfCache = PdfCache(
        context = application,
        client = client,
        call = { accessToken, tokenType -> pdfRequestCall(accessToken, tokenType) }
    )

    fun update(transform: AppState.() -> AppState) {
        // Network is worked out from the state before the transform, so a transform cannot set
        // network itself.
        _state.update { it.transform().copy(network = if (it.online) NetworkStatus.Online else NetworkStatus.Offline) }
    }

    /**
     * Holds the time of the latest mutationUpdate. A second call in the same flow, as reviewReport
     * makes, restarts the timer for finishMutation.
     */
    private var mutationStarted = 0L

    private fun mutationUpdate(transform: AppState.() -> AppState) {
        _state.update {
            val next = it.transform()
            // Errors come from the transformed state, so error edits made by the transform are
            // kept, apart from "sync".
            next.copy(
                network = if (it.online) NetworkStatus.Online else NetworkStatus.Offline,
                sync = SyncStatus.Syncing,
                errors = next.errors - "sync"
            )
        }
        mutationStarted = SystemClock.elapsedRealtime()
    }

    private suspend fun finishMutation(success: Boolean) {
        // The value is clamped at zero so the delay below can never be longer than 450 ms. For
        // example, 120 ms elapsed gives a 330 ms wait.
        val elapsed = (SystemClock.elapsedRealtime() - mutationStarted).coerceAtLeast(0L)
        if (elapsed < 450L) delay(450L - elapsed)
        _state.update {
            it.copy(
                sync = if (success) SyncStatus.Complete else SyncStatus.Failed,
                pendingMutations = 0,
                pendingActions = if (success) emptyList() else it.pendingActions,
                errors = if (success) it.errors - "sync" else it.errors
            )
        }
        // Complete or Failed stays visible for 1.6 s, and then Idle is written whatever sync was
        // changed to in the meantime.
        delay(1_600L)
        _state.update { it.copy(sync = SyncStatus.Idle) }
    }

    private fun cachedMutationUpdate(transform: AppState.() -> AppState) {
        _state.update {
            // Errors come from the state before the transform, so any error edits made by the
            // transform are replaced here.
            it.transform().copy(
                network = if (it.online) NetworkStatus.Online else NetworkStatus.Offline,
                sync = SyncStatus.Idle,
                errors = it.errors - "sync"
            )
        }
    }

    fun fail(scope: String, error: Result.Err) {
        // The client session and the disk cache are cleared before the state, so nothing reloads
        // stale credentials or data.
        if (error.isAuthExpired) {
            client.clearSession()
            cacheStore.clear()
        }
        _state.update {
            it.copy(
                loading = it.loading - scope,
                sync = SyncStatus.Failed,
                errors = it.errors + (scope to error.toUserMessage()),
                network = when (error) {
                    // Only NoInternet forces Offline. Other errors keep the state that came from
                    // the online flag.
                    Result.Err.NoInternet -> NetworkStatus.Offline
                    else -> if (it.online) NetworkStatus.Online else NetworkStatus.Offline
                },
                pendingActions = if (error is Result.Err.Unknown && !error.transportFailure) it.pendingActions else emptyList(),
                session = if (error.isAuthExpired) null else it.session,
                reports = if (error.isAuthExpired) emptyList() else it.reports,
                complaints = if (error.isAuthExpired) emptyList() else it.complaints,
                messages = if (error.isAuthExpired) emptyList() else it.messages,
                members = if (error.isAuthExpired) emptyList() else it.members,
                events = if (error.isAuthExpired) emptyList() else it.events,
                shifts = if (error.isAuthExpired) emptyList() else it.shifts,
                dashboard = if (error.isAuthExpired) null else it.dashboard,
                profile = if (error.isAuthExpired) null else it.profile,
                cashFlow = if (error.isAuthExpired) null else it.cashFlow,
                teamStats = if (error.isAuthExpired) null else it.teamStats,
                dashboardWidgets = if (error.isAuthExpired) emptyList() else it.dashboardWidgets
            )
        }
    }

    fun reviewReport(id: Int, action: String, notes: String, onResult: (Boolean) -> Unit = {}) = viewModelScope.launch {
        // saving is set before the request, so the UI can block a repeat submit.
        mutationUpdate { copy(saving = true) }
        when (val result = client.safe { reportReview(id, ReviewReportRequest(action, notes)) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { copy(saving = false, report = result.value) }
                onResult(true)
                // onResult runs before the reload and the finish delay, so the caller learns of
                // success without waiting about two seconds. On error, sync is left at Failed by
                // fail.
                loadReports()
                finishMutation(true)
            }
            is Result.Err -> {
                fail("reports", result)
                onResult(false)
            }
        }
    }

    fun escalateReport(id: Int, onResult: (Boolean) -> Unit = {}) = viewModelScope.launch {
        // Leaves sync and saving alone. Only the reports list is refreshed, and errors are filed
        // under "reports".
        when (val result = client.safe { reportEscalate(id, EscalationRequest(title = null, description = null)) }) {
            is Result.Ok -> {
                readFreshness.clear()
                onResult(true)
                loadReports()
            }
            is Result.Err -> {
                fail("reports", result)
                onResult(false)
            }
        }
    }

    // The block reports whether the read succeeded.
    fun loadEvents() = cachedRead("events") {
        // The boolean value of this when is what the block returns.
        when (val result = client.safe { eventsPage() }) {
            is Result.Ok -> {
                update { copy(events = result.value.results) }
                true
            }
            is Result.Err -> {
                fail("events", result)
                false
            }
        }
    }

    fun loadEvent(id: Int) = viewModelScope.launch {
        // Fills the single event detail field. Errors are filed under "event_detail", apart from
        // the list's "events" scope.
        when (val result = client.safe { event(id) }) {
            is Result.Ok -> update { copy(event = result.value) }
            is Result.Err -> fail("event_detail", result)
        }
    }

    fun createEvent(
        title: String,
        description: String,
        location: String,
        startDate: String,
        endDate: String,
        onResult: (Boolean) -> Unit
    ) = viewModelScope.launch {
        // Clears the earlier create_event error before trying again.
        mutationUpdate { copy(saving = true, errors = errors - "create_event") }
        // Only these five fields are sent. Any other EventItem fields keep their defaults.
        val body = EventItem(
            title = title,
            description = description,
            location = location,
            start_date = startDate,
            end_date = endDate
        )
        when (val result = client.safe { createEvent(body) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { copy(saving = false) }
                onResult(true)
                loadEvents()
                finishMutation(true)
            }
            is Result.Err -> {
                fail("create_event", result)
                onResult(false)
            }
        }
    }

    fun saveAttendance(
        eventId: Int,
        records: List<AttendanceRecord>,
        onResult: (Boolean) -> Unit
    ) = viewModelScope.launch {
        mutationUpdate { copy(saving = true) }
        // Unlike the other writes, this one reloads no list after success.
        when (val result = client.safe { saveAttendance(eventId, AttendanceRequest(records)) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { copy(saving = false) }
                onResult(true)
                finishMutation(true)
            }
            is Result.Err -> {
                fail("attendance", result)
                onResult(false)
            }
        }
    }

    private var authStarted = 0L
    /**
     * Pads authentication to at least 350 ms. On success it then shows authSyncing for 1.65 s and
     * leaves sync at Syncing; on failure it waits 180 ms, so a caller that resumes after this
     * returns starts 180 ms after authLoading is cleared.
     */
    private suspend fun finishAuth(success: Boolean) {
        val elapsed = (SystemClock.elapsedRealtime() - authStarted).coerceAtLeast(0L)
        if (elapsed < 350L) delay(350L - elapsed)
        _state.update {
            it.copy(
                authLoading = false,
                authSyncing = success,
                sync = if (success) SyncStatus.Syncing else it.sync
            )
        }
        if (success) {
            delay(1_650L)
            _state.update { it.copy(authSyncing = false) }
        } else {
            delay(180L)
        }
    }
}
