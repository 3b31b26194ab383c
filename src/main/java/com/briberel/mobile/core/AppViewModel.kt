package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.LoginRequest
import com.briberel.mobile.data.TokenPair
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.data.VacancyResponse
import com.briberel.mobile.data.WardMeeting
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Shared ViewModel that holds the fetchers used by the app's screens.
 *
 * Paginated lists are fetched via [allPages] so that every page is
 * collected instead of only the first one.
 *
 * All screens read one AppState. Errors are keyed by operation name, so each operation clears and
 * sets only its own entry.
 */
class AppViewModel(app: Application) : AndroidViewModel(app) {
    internal val application = app as KpnApplication
    internal val api = application.api.api
    internal val client = application.api
    internal val store = application.session
    internal val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state
    internal val readFreshness = ReadFreshness()
    internal val readJobs = mutableMapOf<String, Pair<String, Job>>()
    private var notificationObserverJob: Job? = null
    private var bootJob: Job? = null
    private var contentKey: String? = null
    internal val publicPages = mutableMapOf<String, Int>()
    private val publicRequests = mutableMapOf<String, Job>()
    internal var mobilizationPage = 1
    private var retirementJob: Job? = null
    private var loginJob: Job? = null
    internal var signingOut = false
    internal var deviceRegistrationUser: Int? = null
    private var deviceRegistrationJob: Job? = null
    private var lastAccountCheck = 0L

    init {
        boot()
        notificationObserverJob = viewModelScope.launch {
            // A refresh the server refused has ended the session: its state goes too.
            launch { application.sessionEvents.updates.collect { disposeSession() } }
            application.notificationEvents.updates.collect(AppViewModelCollector(this@AppViewModel))
        }
    }

    // Reuses a running read for the same scope and key, and skips reads that are still fresh.
    private fun cachedRead(scope: String, key: String = scope, force: Boolean = false, ttl: Long = 60_000L, block: suspend () -> Boolean): Job {
        // A running read is shared only when it is for the same key; a different key falls through
        // and cancels it below.
        readJobs[scope]?.takeIf { it.first == key && it.second.isActive }?.let { return it.second }
        // A fresh read still returns a Job, one with nothing to do, so callers can always join the
        // result.
        if (!readFreshness.shouldFetch(scope, key, ttl, force)) return viewModelScope.launch { }
        readJobs[scope]?.second?.cancel()
        update { it.copy(loading = it.loading + scope, errors = it.errors - scope) }
        val job = viewModelScope.launch { runCachedRead(scope, key, block) }
        readJobs[scope] = key to job
        // A newer read for the same scope may have replaced this entry, so only this job's own
        // entry is removed.
        job.invokeOnCompletion { if (readJobs[scope]?.second == job) readJobs.remove(scope) }
        return job
    }

    internal fun update(transform: (AppState) -> AppState) { _state.value = transform(_state.value) }

    /**
     * Any mutation marks every cached read stale, so the next read fetches again.
     */
    private fun mutationUpdate(transform: (AppState) -> AppState) { readFreshness.clear(); update(transform) }

    internal fun fail(scope: String, e: Result.Err) {
        // A 401 with no access token left ends the session: all other work is cancelled and device
        // registration can run again.
        if (e.status == 401 && store.access() == null) { deviceRegistrationUser = null; cancelOtherRequests(null) }
        update { stateAfterFailure(it, scope, e, store.access()) }
    }

    private fun clear(scope: String) {
        update {
            it.copy(errors = it.errors - scope)
        }
    }

    private fun cancelOtherRequests(current: Job?) {
        readFreshness.clear()
        lastAccountCheck = 0L
        // The notification observer and retirementJob survive; every other child except the caller
        // is cancelled.
        viewModelScope.coroutineContext[Job]?.children?.toList()
            ?.forEach { if (it != current && it != notificationObserverJob && it != retirementJob) it.cancel() }
    }

    private suspend fun resolveUser(u: UserDto) {
        if (signingOut) return
        val previous = _state.value.user
        // Switching to a different account drops all state and requests from the previous one, but
        // keeps this coroutine running.
        if (previous != null && !sameAccessContext(previous, u)) { cancelOtherRequests(coroutineContext[Job]); _state.value = AppState(booting = false) }
        store.saveUserId(u.id)
        update { it.copy(booting = false, authBusy = false, user = u, roleTitle = u.role_title, errors = it.errors - listOf("auth", "login", "boot")) }
        // Milliseconds from the monotonic clock, compared against the 15-second window in boot.
        lastAccountCheck = System.nanoTime() / 1_000_000
        loadUnreadCount()
        if (deviceRegistrationUser != u.id) registerCurrentDevice()
    }

    fun boot(force: Boolean = false): Job {
        // A running boot is reused even when force is true.
        bootJob?.takeIf { it.isActive }?.let { return it }
        val current = _state.value.user
        // A verified account checked within the last 15 seconds is not checked again.
        if (!force && current?.status == "VERIFIED" && System.nanoTime() / 1_000_000 - lastAccountCheck < 15_000) return viewModelScope.launch { }
        bootJob?.cancel()
        val job = viewModelScope.launch {
            if (signingOut) return@launch
            if (store.access() == null) { _state.value = AppState(booting = false); return@launch }
            when (val r = client.safe { api.me() }) {
                is Result.Ok -> resolveUser(r.value)
                is Result.Err -> { if (r.status == 401) store.clear(); fail("boot", r) }
            }
        }
        bootJob = job
        return job
    }

    fun login(username: String, password: String): Job {
        loginJob?.cancel()
        val job = viewModelScope.launch {
            if (signingOut) return@launch
            // This job is passed in so that cancelling the other requests does not cancel the
            // login itself.
            cancelOtherRequests(coroutineContext[Job])
            deviceRegistrationUser = null
            _state.value = AppState(booting = false, authBusy = true)
            when (val login = client.safe { api.login(LoginRequest(username, password)) }) {
                is Result.Err -> fail("login", login)
                is Result.Ok<TokenPair> -> {
                    // Tokens are stored before the profile is fetched; if the fetch fails, they
                    // stay stored.
                    store.save(login.value.access, login.value.refresh)
                    when (val r = client.safe { api.me() }) {
                        is Result.Ok -> resolveUser(r.value)
                        is Result.Err -> fail("login", r)
                    }
                }
            }
        }
        loginJob = job
        return job
    }

    private fun runCachedRead(scope: String, key: String, block: suspend () -> Boolean) = viewModelScope.launch {
        CachedReadJob(block, this@AppViewModel, scope, key).run { invoke(this@launch) }
    }

    private fun stateAfterFailure(s: AppState, scope: String, e: Result.Err, access: String?): AppState =
        if (e.status == 401 && access == null) AppState(booting = false, errors = mapOf(scope to e))
        else s.copy(booting = false, busy = false, authBusy = false, loading = s.loading - scope, errors = s.errors + (scope to e))

    private fun disposeSession() {
        cancelOtherRequests(null)
        deviceRegistrationUser = null
        _state.value = AppState(booting = false)
    }

    private fun latest(scope: String, block: suspend () -> Unit): Job { publicRequests[scope]?.cancel(); val job = viewModelScope.launch { block() }; publicRequests[scope] = job; return job }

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
                with(ClearStoreAction(this@AppViewModel)) { invoke() }
            }
            _state.value = AppState(booting = false, signingOut = false)
            signingOut = false
            // Retiring runs as its own job after the state reset, so a slow network call never
            // delays the signed-out screen.
            retirementJob =
                viewModelScope.launch {
                    with(LogoutAction(tokens, deviceToken, application.apiBaseUrl)) { invoke() }
                }
        }

    fun clearError(scope: String) {
        clear(scope)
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

    fun loadDashboard(force: Boolean = false) = cachedRead("dashboard", ttl = 30_000, force = force) {
        when (val r = client.safe { requestDashboard() }) {
            is Result.Ok -> { update { it.copy(dashboard = r.value) }; true }
            is Result.Err -> { fail("dashboard", r); false }
        }
    }

    fun exportMembers(format: String, destination: Uri, onDone: () -> Unit) = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "member_export") }
        when (val r = client.safe { exportMembersCall(format, destination) }) {
            is Result.Ok -> { update { it.copy(busy = false) }; onDone() }
            is Result.Err -> fail("member_export", r)
        }
    }

    fun loadUnreadCount(force: Boolean = false) = cachedRead(
        "notification_count",
        force = force,
        ttl = 15000L,
    ) {
        when (val r = client.safe { api.notificationSummary() }) {
            is Result.Ok -> {
                update { it.copy(unreadCount = r.value.unread_count) }
                true
            }
            is Result.Err -> { fail("notification_count", r); false }
        }
    }

    fun loadNotifications(more: Boolean = false, force: Boolean = false): Job {
        loadUnreadCount(force)
        // Loading more continues after the last fetched page; otherwise start again at page 1.
        val pg = if (more) (publicPages["notifications"] ?: 1) + 1 else 1
        return cachedRead(
            "notifications",
            key = pg.toString(),
            force = force || more,
            ttl = 15000L,
        ) {
            when (val r = client.safe { loadNotifications(pg) }) {
                is Result.Ok -> {
                    publicPages["notifications"] = pg
                    update {
                        it.copy(
                            notifications = if (more) it.notifications + r.value.results else r.value.results,
                            hasMore = it.hasMore + ("notifications" to (r.value.next != null)),
                        )
                    }
                    true
                }
                is Result.Err -> { fail("notifications", r); false }
            }
        }
    }

    fun readNotification(id: Int) = notificationState(id, read = true)

    fun notificationState(id: Int, read: Boolean) = viewModelScope.launch {
        when (val r = client.safe { notificationStateUpdate(id, read) }) {
            is Result.Ok -> {
                update {
                    it.copy(
                        notifications = it.notifications.map { notice ->
                            if (notice.id == id) notice.copy(is_read = read) else notice
                        },
                    )
                }
                // The read flag is set locally first so the list updates at once. This forced
                // reload then starts again from page 1, dropping any appended pages.
                loadNotifications(force = true)
            }
            is Result.Err -> fail("notifications", r)
        }
    }

    fun readAll() = viewModelScope.launch {
        when (val r = client.safe { readAllNotifications() }) {
            is Result.Ok -> loadNotifications(force = true)
            is Result.Err -> fail("notifications", r)
        }
    }

    private fun registerCurrentDevice() {
        // Without a signed-in user there is nothing to register against, so no token is requested.
        val userId = _state.value.user?.id ?: return
        // Any exception from obtaining the messaging instance is swallowed, and a failed token
        // fetch is ignored; registration is best-effort.
        runCatching {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    if (signingOut) return@addOnSuccessListener
                    // Skip if the user changed or the session ended while the token was fetched
                    if (_state.value.user?.id != userId || store.access() == null) return@addOnSuccessListener
                    val installationId = store.installationId()
                    store.saveDevice(token, installationId)
                    // A newer token replaces any registration still in flight, so only the latest
                    // token is sent for this user.
                    deviceRegistrationJob?.cancel()
                    deviceRegistrationJob = viewModelScope.launch {
                        registerCurrentDevice(userId, token, installationId)
                    }
                }
                .addOnFailureListener {}
        }
    }

    fun requestPasswordReset(email: String): Job =
        viewModelScope.launch {
            // passwordResetSent is reset so an earlier success does not show while this request
            // runs.
            update {
                it.copy(
                    busy = true,
                    errors = it.errors - "password_reset",
                    passwordResetSent = false,
                )
            }
            val r = client.safe { requestPasswordResetCall(email) }
            when (r) {
                is Result.Ok -> update { it.copy(busy = false, passwordResetSent = true) }
                is Result.Err -> fail("password_reset", r)
            }
        }

    fun loadRegistrationData(): Job =
        viewModelScope.launch {
            update { it.copy(busy = true, errors = it.errors - "register_data") }
            val r = client.safe { loadAllZones() }
            when (r) {
                is Result.Ok ->
                    update {
                        it.copy(
                            busy = false,
                            roles = emptyList(),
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
            update { it.copy(roles = emptyList()) }
            val r: Result<VacancyResponse> = client.safe { api.vacantRoles(zone, lga, ward) }
            when (r) {
                is Result.Ok -> update { it.copy(roles = r.value.vacant_roles) }
                is Result.Err -> fail("register_data", r)
            }
        }

    fun loadLgas(zoneId: Int): Job =
        latest("lgas") {
            // Wards belong to the previous zone's LGAs, so any pending wards request is stopped
            // before the lists are emptied.
            publicRequests["wards"]?.cancel()
            update { it.copy(lgas = emptyList(), wards = emptyList()) }
            val r = client.safe { fetchAllLgas(zoneId) }
            when (r) {
                is Result.Ok -> update { it.copy(lgas = r.value) }
                is Result.Err -> fail("locations", r)
            }
        }

    fun loadWardMeetings(): Job = cachedRead("ward_meetings") {
        when (val r = client.safe { WardMeetingsAllPages(this)() }) {
            is Result.Ok -> {
                update { it.copy(wardMeetings = r.value) }
                // The block returns whether the read succeeded.
                true
            }
            is Result.Err -> { fail("ward_meetings", r); false }
        }
    }

    fun createWardMeeting(
        title: String,
        date: String,
        time: String?,
        location: String,
        agenda: String,
        onResult: (Boolean) -> Unit,
    ) = viewModelScope.launch {
        mutationUpdate {
            it.copy(
                busy = true,
                errors = it.errors - "ward_meeting",
            )
        }
        val draft = WardMeeting(
            title = title,
            date = date,
            time = time,
            location = location,
            agenda = agenda,
        )
        when (val r = client.safe { createWardMeetingRequest(draft) }) {
            is Result.Ok -> {
                // Cleared before reloading so that cached reads, including the loadWardMeetings
                // call below, are not treated as fresh.
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                // The callback runs before the list reload starts, so it does not wait for the new
                // meeting to appear.
                onResult(true)
                loadWardMeetings()
            }
            is Result.Err -> {
                fail("ward_meeting", r)
                onResult(false)
            }
        }
    }

    fun loadPrograms(kind: String): Job = latest("programs") {
        // Programs are emptied before the fetch so results for a previous kind are not shown
        // meanwhile.
        update { it.copy(busy = true, programs = emptyList(), errors = it.errors - "programs") }
        when (val r = client.safe { loadProgramsPage(kind) }) {
            is Result.Ok -> update { it.copy(busy = false, programs = r.value.results) }
            is Result.Err -> fail("programs", r)
        }
    }

    // ------------------------------- admin members -------------------------------
    fun loadMemberAdministration(id: Int, action: String, values: Map<String, String>) = latest("member_admin") {
        // The previous error for this key is dropped before the request, so only the latest
        // outcome remains.
        update { it.copy(errors = it.errors - "member_admin") }
        when (val r = client.safe { fetchMemberAdministration(id, action, values) }) {
            is Result.Ok -> update { it.copy(memberAdministration = r.value) }
            is Result.Err -> fail("member_admin", r)
        }
    }

    /**
     * onDone runs only on success. On failure the error is stored under "member_admin" and the
     * caller gets no callback.
     */
    fun administerMember(id: Int, action: String, values: Map<String, String>, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "member_admin") }
        when (val r = client.safe { AdministerMemberCall(this@AppViewModel, id, values, action)() }) {
            is Result.Ok -> {
                // Cleared only after the server accepts the change, so a failed mutation leaves
                // read freshness untouched.
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false, selectedMember = r.value) }
                // Re-boot when the signed-in user administered their own account
                if (_state.value.user?.id == id) boot()
                onDone()
            }
            is Result.Err -> fail("member_admin", r)
        }
    }

    // Reports
    fun loadReports() = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "reports") }
        when (val r = client.safe { api.reports() }) {
            is Result.Ok -> update { it.copy(busy = false, reports = r.value.results) }
            is Result.Err -> fail("reports", r)
        }
    }

    fun loadReport(id: Int) = viewModelScope.launch {
        when (val r = client.safe { fetchReport(id) }) {
            is Result.Ok -> update { it.copy(selectedReport = r.value) }
            is Result.Err -> fail("report_detail", r)
        }
    }

    /**
     * onResult fires before the list reloads. loadReports runs as its own coroutine, so its
     * failure lands under "reports", not "submit_report".
     */
    fun submitReport(title: String, content: String, period: String, deadline: String? = null, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "submit_report") }
        when (val r = client.safe { SubmitReportCall(this@AppViewModel, title, content, period, deadline)() }) {
            is Result.Ok -> { readFreshness.clear(); mutationUpdate { it.copy(busy = false) }; onResult(true); loadReports() }
            is Result.Err -> { fail("submit_report", r); onResult(false) }
        }
    }
}
