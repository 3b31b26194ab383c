/*
 * Holds the one AppState that every screen observes and runs each server call in viewModelScope,
 * turning the returned Result into state updates. Reads start in one of three ways: cachedRead
 * skips a read that ReadFreshness still counts as fresh and reuses a running job for the same
 * scope and key; latest cancels the previous request under the same name; and the rest launch
 * directly. Most writes go through mutationUpdate, which clears all read freshness so the next
 * load refetches, and then usually reload the list they changed. Most failures go through fail,
 * which records the Result.Err under the operation's scope name. On a 401 after the stored access
 * token is gone, fail instead resets the whole state and cancels sibling jobs. Session lifecycle
 * runs through boot, login, resolveUser, logout and disposeSession, which cancel sibling jobs when
 * the account changes and stop work during sign-out through the signingOut flag.
 */
package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.CommunityReportDecision
import com.briberel.mobile.data.ContentPage
import com.briberel.mobile.data.Donation
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.FaqItem
import com.briberel.mobile.data.LegalOpinionRequest
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ProgramItem
import com.briberel.mobile.data.RegistrationRequest
import com.briberel.mobile.data.LoginRequest
import com.briberel.mobile.data.TokenPair
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.data.VacancyResponse
import com.briberel.mobile.data.WardMeeting
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.joinAll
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
    /**
     * The `as` cast throws ClassCastException when the Application is not a KpnApplication, so
     * construction fails early rather than at the first call.
     */
    internal val application = app as KpnApplication
    /**
     * The raw service interface comes from the same client object as the next field. Calls go
     * through client.safe and reach api inside it.
     */
    internal val api = application.api.api
    internal val client = application.api
    /**
     * Session store for the access and refresh tokens, the user id, the device token and the
     * installation id. A null store.access() is treated everywhere as "signed out".
     */
    internal val store = application.session
    /**
     * Every write goes through update, mutationUpdate or a whole-state replacement. The public
     * state below exposes the same flow as read-only.
     */
    internal val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state
    /**
     * Consulted by cachedRead through shouldFetch. Cleared by mutationUpdate, by
     * cancelOtherRequests and explicitly after many writes, so the next cachedRead of any scope
     * refetches.
     */
    internal val readFreshness = ReadFreshness()
    /**
     * Maps a cachedRead scope to the key and job of its read in flight. An entry is removed when
     * that exact job completes.
     */
    internal val readJobs = mutableMapOf<String, Pair<String, Job>>()
    /**
     * Long-lived collector started in init. cancelOtherRequests spares it, so session and
     * notification events keep arriving across logins.
     */
    private var notificationObserverJob: Job? = null
    /**
     * At most one boot runs at a time. While this job is active, boot returns it instead of
     * starting another.
     */
    private var bootJob: Job? = null
    /**
     * Section whose content loadContent last loaded successfully. A different section forces a
     * fetch and blanks contentPage first.
     */
    private var contentKey: String? = null
    /**
     * Last page successfully loaded for each paged list, keyed by list name. A missing entry
     * counts as page 1, so a "more" call then asks for page 2.
     */
    internal val publicPages = mutableMapOf<String, Int>()
    /**
     * Job of the newest latest() call per name. A new call under the same name cancels the one
     * stored here.
     */
    private val publicRequests = mutableMapOf<String, Job>()
    internal var mobilizationPage = 1
    /**
     * Token retirement launched by logout. cancelOtherRequests spares it, so an immediate new
     * login cannot cancel the old session's retirement.
     */
    private var retirementJob: Job? = null
    private var loginJob: Job? = null
    /**
     * Raised for the span of logout. While it is true, boot, login, resolveUser and the device
     * token callback return without doing anything.
     */
    internal var signingOut = false
    /**
     * resolveUser starts device registration only when this differs from the resolved user's id.
     * Sign-in, logout, session loss and a 401 sign-out all null it, so the next user registers
     * again.
     */
    internal var deviceRegistrationUser: Int? = null
    private var deviceRegistrationJob: Job? = null
    /**
     * Milliseconds from System.nanoTime, which is monotonic and unaffected by clock changes. 0
     * makes the next boot check the account regardless of the 15-second window.
     */
    private var lastAccountCheck = 0L

    init {
        // Runs before the observers start. With no stored access token it only sets a signed-out
        // AppState.
        boot()
        // collect never returns while its flow is open, so sessionEvents gets its own child
        // coroutine and both flows are collected at the same time.
        notificationObserverJob = viewModelScope.launch {
            // A refresh the server refused has ended the session: its state goes too.
            launch { application.sessionEvents.updates.collect { disposeSession() } }
            // Notification events are handed to AppViewModelCollector, which receives this
            // ViewModel to act on.
            application.notificationEvents.updates.collect(AppViewModelCollector(this@AppViewModel))
        }
    }

    // Reuses a running read for the same scope and key, and skips reads that are still fresh.
    private fun cachedRead(scope: String, key: String = scope, force: Boolean = false, ttl: Long = 60_000L, block: suspend () -> Boolean): Job {
        // The same scope with the same key shares the running job. The same scope with a different
        // key (for example news page 2 after page 1) falls through and replaces it.
        readJobs[scope]?.takeIf { it.first == key && it.second.isActive }?.let { return it.second }
        // A fresh read still returns a Job, here an empty one, so callers such as loadHome can
        // join the result without checking. No loading flag is set in that case.
        if (!readFreshness.shouldFetch(scope, key, ttl, force)) return viewModelScope.launch { }
        // Cancels a running read of this scope with another key, so an older query's late response
        // cannot overwrite the newer one.
        readJobs[scope]?.second?.cancel()
        // The scope is marked loading and its old error removed before the request starts.
        // CachedReadJob is given the scope and key and receives the block's success flag.
        update { it.copy(loading = it.loading + scope, errors = it.errors - scope) }
        val job = runCachedRead(scope, key, block)
        // Entry stored after launch. With viewModelScope's main dispatcher the launched body does
        // not run before this line.
        readJobs[scope] = key to job
        // Removes the entry only if it still holds this job. Example: a cancelled "news" job for
        // page 1 that completes after page 2's job was stored leaves the page 2 entry in place.
        job.invokeOnCompletion { if (readJobs[scope]?.second == job) readJobs.remove(scope) }
        return job
    }

    /**
     * A plain read followed by a write, not an atomic compare-and-set. It stays consistent because
     * callers run on the main dispatcher that viewModelScope uses.
     */
    internal fun update(transform: (AppState) -> AppState) { _state.value = transform(_state.value) }

    /**
     * Freshness is cleared before the state changes, so any cachedRead issued after a write
     * refetches instead of serving data from before the write.
     */
    private fun mutationUpdate(transform: (AppState) -> AppState) { readFreshness.clear(); update(transform) }

    internal fun fail(scope: String, e: Result.Err) {
        // A 401 with no stored access token means the session is gone. Device registration is
        // forgotten and every other job is cancelled, including the caller's own job, which stops
        // at its next suspension point.
        if (e.status == 401 && store.access() == null) { deviceRegistrationUser = null; cancelOtherRequests(null) }
        // The stored access token is read again here and passed in, so the 401 decision in
        // stateAfterFailure sees the token state at the moment of failure.
        update { stateAfterFailure(it, scope, e, store.access()) }
    }

    private fun clear(scope: String) {
        update {
            it.copy(errors = it.errors - scope)
        }
    }

    /**
     * Used whenever the account context changes, so nothing fetched for the previous session
     * survives.
     */
    private fun cancelOtherRequests(current: Job?) {
        readFreshness.clear()
        // Zero makes the next boot check the account even inside the 15-second window.
        lastAccountCheck = 0L
        // Cancels every direct child of viewModelScope's job except the caller, the notification
        // observer and the token retirement. Passing null spares only the last two.
        viewModelScope.coroutineContext[Job]?.children?.toList()
            ?.forEach { if (it != current && it != notificationObserverJob && it != retirementJob) it.cancel() }
    }

    private suspend fun resolveUser(u: UserDto) {
        // A user resolved while logout runs would bring the old account back, so it is dropped.
        if (signingOut) return
        val previous = _state.value.user
        // When the new user differs in access context from the current one, the other jobs are
        // cancelled and the state wiped before the new user is stored, so lists loaded for the
        // previous account are never shown with the new one.
        if (previous != null && !sameAccessContext(previous, u)) { cancelOtherRequests(coroutineContext[Job]); _state.value = AppState(booting = false) }
        store.saveUserId(u.id)
        // Clears the auth, login and boot errors together, since any of them may be showing when a
        // user resolves.
        update { it.copy(booting = false, authBusy = false, user = u, roleTitle = u.role_title, errors = it.errors - listOf("auth", "login", "boot")) }
        // Records the successful check in milliseconds. boot's 15-second skip measures from this
        // value.
        lastAccountCheck = System.nanoTime() / 1_000_000
        // The unread badge is refreshed for every resolved user. It stays behind its 15-second
        // freshness unless freshness was cleared.
        loadUnreadCount()
        // Example: user 7 resolved twice registers once, while switching to user 9 registers
        // again.
        if (deviceRegistrationUser != u.id) registerCurrentDevice()
    }

    fun boot(force: Boolean = false): Job {
        // An active boot is returned even when force is true, so force only bypasses the freshness
        // window.
        bootJob?.takeIf { it.isActive }?.let { return it }
        val current = _state.value.user
        // A verified account checked within the last 15 seconds is not checked again.
        if (!force && current?.status == "VERIFIED" && System.nanoTime() / 1_000_000 - lastAccountCheck < 15_000) return viewModelScope.launch { }
        bootJob?.cancel()
        val job = viewModelScope.launch {
            if (signingOut) return@launch
            // With no access token there is nothing to verify, and the state becomes a signed-out
            // AppState.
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
        // A second login cancels the first, so only the newest credentials can set the user.
        loginJob?.cancel()
        val job = viewModelScope.launch {
            if (signingOut) return@launch
            // All other work, including boot, stops before a new account signs in. The login job
            // itself is spared.
            cancelOtherRequests(coroutineContext[Job])
            deviceRegistrationUser = null
            // Starts from an empty state with authBusy raised, so nothing from a previous account
            // stays visible during sign-in.
            _state.value = AppState(booting = false, authBusy = true)
            when (val login = client.safe { api.login(LoginRequest(username, password)) }) {
                is Result.Err -> fail("login", login)
                is Result.Ok<TokenPair> -> {
                    // The tokens are stored before api.me() is called. If that call fails, they
                    // remain stored and only a "login" error is shown.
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

    /**
     * Each cachedRead runs its block inside its own viewModelScope coroutine through
     * CachedReadJob, which is given the scope name and cache key.
     */
    private fun runCachedRead(scope: String, key: String, block: suspend () -> Boolean) = viewModelScope.launch {
        CachedReadJob(block, this@AppViewModel, scope, key).run { invoke(this@launch) }
    }

    /**
     * Two outcomes. A 401 with no token returns a blank signed-out state holding only this error.
     * Anything else keeps the state, clears every busy flag and this scope's loading entry, and
     * adds the error. Example: a 500 on "news" leaves articles in place and sets errors["news"].
     */
    private fun stateAfterFailure(s: AppState, scope: String, e: Result.Err, access: String?): AppState =
        if (e.status == 401 && access == null) AppState(booting = false, errors = mapOf(scope to e))
        else s.copy(booting = false, busy = false, authBusy = false, loading = s.loading - scope, errors = s.errors + (scope to e))

    private fun disposeSession() {
        // Called when the server refused a token refresh: every request stops and the state resets
        // to signed out.
        cancelOtherRequests(null)
        deviceRegistrationUser = null
        _state.value = AppState(booting = false)
    }

    /**
     * Cancels the previous request under the same name before launching, so when a user changes
     * zone twice quickly, the first zone's LGA list cannot land after the second's.
     */
    private fun latest(scope: String, block: suspend () -> Unit): Job { publicRequests[scope]?.cancel(); val job = viewModelScope.launch { block() }; publicRequests[scope] = job; return job }

    fun logout(): Job =
        viewModelScope.launch {
            // A second logout while one is running does nothing.
            if (signingOut) return@launch
            signingOut = true
            // Stops every other request before the tokens are read, so none can resolve a user
            // after sign-out begins.
            cancelOtherRequests(coroutineContext[Job])
            bootJob?.cancel()
            deviceRegistrationJob?.cancel()
            deviceRegistrationUser = null
            // Take the tokens before the store is wiped so they can still be retired afterwards.
            val tokens = synchronized(store) { RetirementTokens(store.access(), store.refresh()) }
            val deviceToken = store.deviceToken()
            // A signing-out state replaces all data at once, so no screen shows the old account
            // while the store is cleared.
            _state.value = AppState(signingOut = true)
            // NonCancellable lets the store clearing finish even if this coroutine or the
            // ViewModel is cancelled meanwhile. It runs on Dispatchers.IO because it may touch
            // storage.
            withContext(NonCancellable + Dispatchers.IO) {
                with(ClearStoreAction(this@AppViewModel)) { invoke() }
            }
            _state.value = AppState(booting = false, signingOut = false)
            // Lowered only after the store is cleared, so a login or boot started later finds no
            // old tokens.
            signingOut = false
            // Retirement is launched as a separate job after the flag drops. Because retirementJob
            // is exempt from cancelOtherRequests, a new login right away does not cancel it.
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
            // The check runs after the increment, so at most 200 pages are fetched. A next link on
            // page 200 makes page 201 and throws IllegalStateException.
            page++
            check(page <= 200) { "Too many pages; narrow your filters." }
        }
    }

    /**
     * Dashboard counts go stale after 30 seconds instead of the default 60.
     */
    fun loadDashboard(force: Boolean = false) = cachedRead("dashboard", ttl = 30_000, force = force) {
        when (val r = client.safe { requestDashboard() }) {
            is Result.Ok -> { update { it.copy(dashboard = r.value) }; true }
            is Result.Err -> { fail("dashboard", r); false }
        }
    }

    /**
     * busy is cleared only on success. On failure fail clears it, and onDone is not called.
     */
    fun exportMembers(format: String, destination: Uri, onDone: () -> Unit) = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "member_export") }
        when (val r = client.safe { exportMembersCall(format, destination) }) {
            is Result.Ok -> { update { it.copy(busy = false) }; onDone() }
            is Result.Err -> fail("member_export", r)
        }
    }

    /**
     * The unread badge uses a 15-second freshness window, so repeated calls within that time reuse
     * the last count.
     */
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
        // The unread badge refreshes alongside the list, forced whenever the list itself is
        // forced.
        loadUnreadCount(force)
        // Loading more continues after the last fetched page; otherwise start again at page 1.
        val pg = if (more) (publicPages["notifications"] ?: 1) + 1 else 1
        return cachedRead(
            "notifications",
            key = pg.toString(),
            force = force || more,
            ttl = 15000L,
        ) {
            // Called with an Int page, this resolves to a different loadNotifications function,
            // not this method.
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

    /**
     * Shortcut for the common case of marking one notification read.
     */
    fun readNotification(id: Int) = notificationState(id, read = true)

    /**
     * The local item is patched only after the server accepts the change, and then page 1 is
     * refetched and the unread count forced, which replaces any appended pages.
     */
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
                loadNotifications(force = true)
            }
            is Result.Err -> fail("notifications", r)
        }
    }

    fun readAll() = viewModelScope.launch {
        // After success the list and the unread count are both forced to refetch from page 1.
        when (val r = client.safe { readAllNotifications() }) {
            is Result.Ok -> loadNotifications(force = true)
            is Result.Err -> fail("notifications", r)
        }
    }

    private fun registerCurrentDevice() {
        // The user id is captured before the asynchronous token request, so the callback can tell
        // whether the account changed meanwhile.
        val userId = _state.value.user?.id ?: return
        // runCatching absorbs an exception thrown while getting the token. The empty failure
        // listener ignores a failed token task, so registration is silently skipped.
        runCatching {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    if (signingOut) return@addOnSuccessListener
                    // Skip if the user changed or the session ended while the token was fetched
                    if (_state.value.user?.id != userId || store.access() == null) return@addOnSuccessListener
                    val installationId = store.installationId()
                    // The token and installation id are stored locally before the server call.
                    store.saveDevice(token, installationId)
                    // A new token replaces any registration still in flight, so only the newest
                    // token is sent.
                    deviceRegistrationJob?.cancel()
                    deviceRegistrationJob = viewModelScope.launch {
                        // The three-argument registerCurrentDevice is a different function from
                        // this one.
                        registerCurrentDevice(userId, token, installationId)
                    }
                }
                .addOnFailureListener {}
        }
    }

    fun requestPasswordReset(email: String): Job =
        viewModelScope.launch {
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
            // Zones load fully. Roles are emptied because the vacancy list depends on the location
            // still to be chosen.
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
            // Roles are emptied at once, so vacancies for the previous location are not shown
            // while the new ones load. Failures go to the "register_data" error slot.
            update { it.copy(roles = emptyList()) }
            val r: Result<VacancyResponse> = client.safe { api.vacantRoles(zone, lga, ward) }
            when (r) {
                is Result.Ok -> update { it.copy(roles = r.value.vacant_roles) }
                is Result.Err -> fail("register_data", r)
            }
        }

    fun loadLgas(zoneId: Int): Job =
        latest("lgas") {
            // A ward request for the old zone's LGA is cancelled too, and both lists are emptied,
            // so no ward from the previous zone stays selectable.
            publicRequests["wards"]?.cancel()
            update { it.copy(lgas = emptyList(), wards = emptyList()) }
            val r = client.safe { fetchAllLgas(zoneId) }
            when (r) {
                is Result.Ok -> update { it.copy(lgas = r.value) }
                is Result.Err -> fail("locations", r)
            }
        }

    /**
     * Ward meetings use the default 60-second freshness, and all pages are fetched.
     */
    fun loadWardMeetings(): Job = cachedRead("ward_meetings") {
        when (val r = client.safe { WardMeetingsAllPages(this)() }) {
            is Result.Ok -> {
                update { it.copy(wardMeetings = r.value) }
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
        // mutationUpdate clears freshness, so the reload after success fetches the new meeting.
        mutationUpdate {
            it.copy(
                busy = true,
                errors = it.errors - "ward_meeting",
            )
        }
        // Built from the form values only; the server returns the saved record, and this method
        // does not keep it.
        val draft = WardMeeting(
            title = title,
            date = date,
            time = time,
            location = location,
            agenda = agenda,
        )
        when (val r = client.safe { createWardMeetingRequest(draft) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                // The caller hears about success before the list reload starts.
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
        // The list is emptied at the start so another kind's programs are not shown under this
        // one. Only the results of the returned page are kept.
        update { it.copy(busy = true, programs = emptyList(), errors = it.errors - "programs") }
        when (val r = client.safe { loadProgramsPage(kind) }) {
            is Result.Ok -> update { it.copy(busy = false, programs = r.value.results) }
            is Result.Err -> fail("programs", r)
        }
    }

    // ------------------------------- admin members -------------------------------
    fun loadMemberAdministration(id: Int, action: String, values: Map<String, String>) = latest("member_admin") {
        // Runs through latest, so only the newest administration lookup can write
        // memberAdministration.
        update { it.copy(errors = it.errors - "member_admin") }
        when (val r = client.safe { fetchMemberAdministration(id, action, values) }) {
            is Result.Ok -> update { it.copy(memberAdministration = r.value) }
            is Result.Err -> fail("member_admin", r)
        }
    }

    fun administerMember(id: Int, action: String, values: Map<String, String>, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "member_admin") }
        when (val r = client.safe { AdministerMemberCall(this@AppViewModel, id, values, action)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                // The server's updated member replaces selectedMember directly.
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
        // Only the results of the returned page are kept; the next link is not followed.
        update { it.copy(busy = true, errors = it.errors - "reports") }
        when (val r = client.safe { api.reports() }) {
            is Result.Ok -> update { it.copy(busy = false, reports = r.value.results) }
            is Result.Err -> fail("reports", r)
        }
    }

    fun loadReport(id: Int) = viewModelScope.launch {
        // selectedReport is not cleared first, so the previous report stays visible until this one
        // arrives.
        when (val r = client.safe { fetchReport(id) }) {
            is Result.Ok -> update { it.copy(selectedReport = r.value) }
            is Result.Err -> fail("report_detail", r)
        }
    }

    fun submitReport(title: String, content: String, period: String, deadline: String? = null, onResult: (Boolean) -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "submit_report") }
        when (val r = client.safe { SubmitReportCall(this@AppViewModel, title, content, period, deadline)() }) {
            is Result.Ok -> { readFreshness.clear(); mutationUpdate { it.copy(busy = false) }; onResult(true); loadReports() }
            is Result.Err -> { fail("submit_report", r); onResult(false) }
        }
    }

    fun loadWards(lgaId: Int) = latest("wards") {
        // Wards are emptied first, and all pages for the LGA are fetched.
        update { it.copy(wards = emptyList()) }
        when (val result = client.safe { WardsAllPages(this, lgaId)() }) {
            is Result.Ok -> update { it.copy(wards = result.value) }
            is Result.Err -> fail("locations", result)
        }
    }
    fun register(body: RegistrationRequest, photo: Uri) = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "register") }
        // The user comes straight from the registration response without resolveUser, so neither
        // the unread count nor device registration runs here.
        when (val result = client.safe { registerWithPhoto(body, photo) }) {
            is Result.Ok -> update { it.copy(user = result.value, roleTitle = result.value.role_title, busy = false) }
            is Result.Err -> fail("register", result)
        }
    }

    fun loadHome(force: Boolean = false) = viewModelScope.launch {
        // The three reads run at the same time, each under its own scope. joinAll returns when all
        // have finished, and a failed one records its own error without stopping the others.
        joinAll(
            cachedRead("home", force = force) { loadHomeState() },
            cachedRead("home_news", force = force) { loadHomeNews() },
            cachedRead("home_opportunities", force = force) { loadHomeOpportunities() },
        )
    }
    fun loadNews(query: String = "", category: String? = null, more: Boolean = false, force: Boolean = false) = run {
        // Same paging rule as notifications: "more" asks for the page after the last one loaded
        // successfully.
        val page = if (more) (publicPages["news"] ?: 1) + 1 else 1
        // The key caches by query, category and page. A "more" call always bypasses the
        // cache.
        cachedRead("news", "$query|$category|$page", force || more) {
            when (val result = client.safe { loadNews(page, category, query) }) {
                is Result.Ok -> { publicPages["news"] = page; update { it.copy(articles = if (more) it.articles + result.value.results else result.value.results, hasMore = it.hasMore + ("news" to (result.value.next != null))) }; true }
                is Result.Err -> { fail("news", result); false }
            }
        }
    }
    fun loadOpportunities(category: String? = null, more: Boolean = false, force: Boolean = false) = run {
        // Example: with category "jobs" and page 2 stored, "more" uses the key "jobs|3".
        val page = if (more) (publicPages["opportunities"] ?: 1) + 1 else 1
        cachedRead("opportunities", "$category|$page", force || more) {
            when (val result = client.safe { loadOpportunitiesPage(page, category) }) {
                is Result.Ok -> { publicPages["opportunities"] = page; update { it.copy(opportunities = if (more) it.opportunities + result.value.results else result.value.results, hasMore = it.hasMore + ("opportunities" to (result.value.next != null))) }; true }
                is Result.Err -> { fail("opportunities", result); false }
            }
        }
    }
    fun loadLeadership(tier: String? = null, zone: Int? = null, lga: Int? = null, ward: Int? = null, more: Boolean = false, force: Boolean = false) = run {
        val page = if (more) (publicPages["leadership"] ?: 1) + 1 else 1
        // The key carries every filter, so each filter combination is cached separately.
        cachedRead("leadership", "$tier|$zone|$lga|$ward|$page", force || more) {
            when (val result = client.safe { fetchLeadershipSeats(page, tier, zone, lga, ward) }) {
                is Result.Ok -> { publicPages["leadership"] = page; update { it.copy(leadership = if (more) it.leadership + result.value.results else result.value.results, hasMore = it.hasMore + ("leadership" to (result.value.next != null))) }; true }
                is Result.Err -> { fail("leadership", result); false }
            }
        }
    }

    /** Public person by id. */
    fun loadPublicPerson(id: Int): Job = viewModelScope.launch {
        // The previous person is cleared first, so their details never show under a new id while
        // it loads.
        update { it.copy(publicPerson = null) }
        when (val r = client.safe { fetchPublicPerson(id) }) {
            is Result.Ok -> update { it.copy(publicPerson = r.value) }
            is Result.Err -> fail("person", r)
        }
    }

    /** Article by slug. */
    fun loadArticle(slug: String): Job = viewModelScope.launch {
        // The previous article is cleared and busy raised, so the screen shows loading rather than
        // the old article.
        update { it.copy(busy = true, selectedArticle = null, errors = it.errors - "article") }
        when (val r = client.safe { fetchArticle(slug) }) {
            is Result.Ok -> update { it.copy(busy = false, selectedArticle = r.value) }
            is Result.Err -> fail("article", r)
        }
    }

    /**
     * Impact figures use the default 60-second freshness unless forced.
     */
    fun loadImpact(force: Boolean = false) = cachedRead("impact", force = force) {
        when (val r = client.safe { fetchImpact() }) {
            is Result.Ok -> { update { it.copy(impact = r.value) }; true }
            is Result.Err -> { fail("impact", r); false }
        }
    }

    /** Load one page of a public section; `more` fetches the page after the last one loaded. */
    fun loadPublicSection(section: String, more: Boolean = false, force: Boolean = false): Job {
        // Leadership is delegated with force only, so this path always loads its page 1 and never
        // appends.
        if (section == "leadership") return loadLeadership(force = force)
        val page = if (more) (publicPages[section] ?: 1) + 1 else 1
        // The section is both the scope and part of the key. Each section therefore has its own
        // running job and freshness, and each page its own key.
        return cachedRead(section, "$section|$page", force = force || more) {
            when (section) {
                "faq" -> when (val read = client.safe { api.faq(page) }) {
                    is Result.Ok -> {
                        update {
                            val data = read.value.results
                            val hasNext = read.value.next != null
                            // A "more" page is appended and keeps any stored error. Page 1
                            // replaces the items and clears the section's error.
                            if (more) it.copy(faqs = it.faqs + data, hasMore = it.hasMore + (section to hasNext))
                            else it.copy(faqs = data, hasMore = it.hasMore + (section to hasNext), errors = it.errors - section)
                        }
                        // The page is recorded only after success, so a failed "more" asks for the
                        // same page again.
                        publicPages[section] = page
                        // The block's result tells whether the read succeeded.
                        true
                    }
                    is Result.Err -> {
                        // List failures are stored per section, leaving the previous items in
                        // place.
                        update { it.copy(errors = it.errors + (section to read)) }
                        false
                    }
                }
                "gallery" -> when (val read = client.safe { api.gallery(page) }) {
                    is Result.Ok -> {
                        update {
                            val data = read.value.results
                            val hasNext = read.value.next != null
                            if (more) it.copy(gallery = it.gallery + data, hasMore = it.hasMore + (section to hasNext))
                            else it.copy(gallery = data, hasMore = it.hasMore + (section to hasNext), errors = it.errors - section)
                        }
                        publicPages[section] = page
                        true
                    }
                    is Result.Err -> {
                        // Unlike fail, this keeps busy flags and the loading set as they are and
                        // writes only the error entry.
                        update { it.copy(errors = it.errors + (section to read)) }
                        false
                    }
                }
                else -> loadPublicSection(section, page, more)
            }
        }
    }

    /** Content of a section; `faq` and `gallery` arrive as pages of items, anything else as a content page. */
    @Suppress("UNCHECKED_CAST")
    fun loadContent(section: String, force: Boolean = false): Job = cachedRead("content", section, force = force || contentKey != section) {
        // The old content page is kept only while reloading the same section, so a different
        // section never shows the previous section's text.
        update { it.copy(contentPage = if (contentKey == section) it.contentPage else null, errors = it.errors - section) }
        when (val r = client.safe { fetchPublicContent(section) }) {
            is Result.Ok -> {
                // Set only on success, so after a failed switch the next call for that section is
                // forced again.
                contentKey = section
                update {
                    when (section) {
                        "faq" -> {
                            // The unchecked cast trusts the section name. With erasure only Page
                            // itself is checked, and a wrong item type would fail later when items
                            // are read.
                            val page = r.value as Page<FaqItem>
                            it.copy(hasMore = it.hasMore + ("faq" to (page.next != null)), faqs = page.results)
                        }
                        "gallery" -> {
                            val page = r.value as Page<MediaItem>
                            it.copy(hasMore = it.hasMore + ("gallery" to (page.next != null)), gallery = page.results)
                        }
                        else -> it.copy(contentPage = r.value as ContentPage)
                    }
                }
                true
            }
            is Result.Err -> { fail(section, r); false }
        }
    }

    fun sendContact(name: String, email: String, message: String): Job = viewModelScope.launch {
        // The sent flag is reset first, so an earlier success does not show during a new send.
        update { it.copy(busy = true, contactSent = false) }
        when (val r = client.safe { sendContactRequest(this@AppViewModel, name, email, message) }) {
            is Result.Ok -> update { it.copy(busy = false, contactSent = true) }
            is Result.Err -> fail("contact", r)
        }
    }

    fun loadMembers(pending: Boolean): Job = viewModelScope.launch {
        update { it.copy(busy = true) }
        // Only the results of the returned page are kept. pending selects which member list the
        // server returns.
        when (val result = client.safe { loadMembersPage(pending) }) {
            is Result.Ok -> update { it.copy(busy = false, members = result.value.results) }
            is Result.Err -> fail("members", result)
        }
    }

    fun loadMember(id: Int): Job = viewModelScope.launch {
        // The previous member is cleared first, so their details don't show while another loads.
        update { it.copy(errors = it.errors - "member_detail", selectedMember = null) }
        when (val result = client.safe { fetchMember(id) }) {
            is Result.Ok -> update { it.copy(selectedMember = result.value) }
            is Result.Err -> fail("member_detail", result)
        }
    }

    fun decideMember(id: Int, decision: String, pending: Boolean = true, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        // A decision already in flight makes this call return at once. Example: a double tap sends
        // one request.
        if ("member_decision" in _state.value.loading) return@launch
        mutationUpdate {
            it.copy(
                loading = it.loading + "member_decision",
                busy = true,
                errors = it.errors - "member_decision",
            )
        }
        try {
            // confirmedMemberDecision turns a successful response into Ok or Err; network errors
            // pass through unchanged.
            val response = client.safe { decideMemberResponse(id, decision) }
            // Only a successful response is checked against the requested decision
            val result = when (response) {
                is Result.Ok -> confirmedMemberDecision(id, decision, response.value)
                is Result.Err -> response
            }
            when (result) {
                is Result.Ok -> {
                    // The confirmed decision is applied to the state locally before the lists
                    // refetch.
                    mutationUpdate { it.stateAfterConfirmedMemberDecision(result.value) }
                    onDone()
                    // The member list, the dashboard counts and the unread badge all change with a
                    // decision, so all three refresh, the last two forced.
                    loadMembers(pending)
                    loadDashboard(true)
                    loadUnreadCount(true)
                }

                is Result.Err -> fail("member_decision", result)
            }
        } finally {
            // In finally, so the guard entry is removed on success, on failure and on cancellation
            // alike. Otherwise decideMember would stay blocked.
            update { it.copy(loading = it.loading - "member_decision") }
        }
    }

    fun loadMobilizationFilters(filters: Map<String, String> = emptyMap()): Job = latest("mobilization_filters") {
        // Only the newest filter request can set mobilizationFields.
        update { it.copy(errors = it.errors - "mobilization_filters") }
        when (val result = client.safe { fetchMobilizationFilters(filters) }) {
            is Result.Ok -> update { it.copy(mobilizationFields = result.value.fields) }
            is Result.Err -> fail("mobilization_filters", result)
        }
    }

    fun loadMobilization(filters: Map<String, String>, more: Boolean = false): Job = latest("mobilization") {
        // With the Boolean first, this call resolves to another loadMobilization function; latest
        // keeps only the newest one running.
        loadMobilization(more, filters)
    }

    fun exportMobilization(format: String, filters: Map<String, String>, destination: Uri, onDone: () -> Unit): Job = viewModelScope.launch {
        // Shares the busy flag with the member list.
        update { it.copy(busy = true, errors = it.errors - "mobilization_export") }
        when (val result = client.safe { exportMobilizationCall(format, filters, destination) }) {
            is Result.Ok -> { update { it.copy(busy = false) }; onDone() }
            is Result.Err -> fail("mobilization_export", result)
        }
    }

    fun reviewReport(id: Int, action: String, notes: String, onResult: (Boolean) -> Unit = {}) = viewModelScope.launch {
        // busy is raised without clearing an old "reports" error; a failure overwrites that entry.
        mutationUpdate { it.copy(busy = true) }
        when (val result = client.safe { ReviewReportRequest(api, id, action, notes)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                // The server's reviewed report replaces selectedReport before the list reload.
                mutationUpdate { it.copy(busy = false, selectedReport = result.value) }
                onResult(true)
                loadReports()
            }
            is Result.Err -> {
                fail("reports", result)
                onResult(false)
            }
        }
    }

    fun escalateReport(id: Int, onResult: (Boolean) -> Unit = {}) = viewModelScope.launch {
        // No busy flag is raised. On success freshness is cleared and the report list refetches.
        when (val result = client.safe { escalateReportCall(id) }) {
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
        // Events use the default 60-second freshness, and the loaded results replace the stored
        // events.
        when (val result = client.safe { loadEventsAll() }) {
            is Result.Ok -> {
                update { it.copy(events = result.value.results) }
                true
            }
            is Result.Err -> {
                fail("events", result)
                false
            }
        }
    }

    fun loadEvent(id: Int) = viewModelScope.launch {
        // The previous selectedEvent stays visible until this one arrives or fails.
        when (val result = client.safe { requestEvent(id) }) {
            is Result.Ok -> update { it.copy(selectedEvent = result.value) }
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
        mutationUpdate { it.copy(busy = true, errors = it.errors - "create_event") }
        // Built from the form fields only; the server's created event is not kept, and the list
        // reload shows it.
        val body = EventItem(
            title = title,
            description = description,
            location = location,
            start_date = startDate,
            end_date = endDate
        )
        when (val result = client.safe { createEventRequest(body) }) {
            is Result.Ok -> {
                // Freshness was already cleared by mutationUpdate above and is cleared again here,
                // right before the reload.
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                onResult(true)
                loadEvents()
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
        mutationUpdate { it.copy(busy = true) }
        // Nothing reloads after saving. The caller learns the outcome through onResult.
        when (val result = client.safe { AttendanceSaveRequest(api, eventId, records)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                onResult(true)
            }
            is Result.Err -> {
                fail("attendance", result)
                onResult(false)
            }
        }
    }

    fun createProgram(
        kind: String,
        item: ProgramItem,
        onResult: (Boolean) -> Unit,
    ) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true) }
        when (val r = client.safe { createProgramRequest(kind, item) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                onResult(true)
                // Reloads only the kind just created, replacing the shown programs with that
                // kind's first page.
                loadPrograms(kind)
            }
            is Result.Err -> { fail("programs", r); onResult(false) }
        }
    }

    fun loadFinance() = viewModelScope.launch {
        // The finance summary is not cached; each call fetches.
        when (val r = client.safe { loadFinanceRequest() }) {
            is Result.Ok -> update { it.copy(finance = r.value) }
            is Result.Err -> fail("finance", r)
        }
    }

    fun loadDonations() = viewModelScope.launch {
        // Shares the "finance" error slot with loadFinance and createDonation.
        when (val r = client.safe { requestDonations() }) {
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
        mutationUpdate { it.copy(busy = true) }
        // The amount is passed through as the entered text.
        val body = Donation(donor_name = donor, amount = amount, reference = reference, notes = notes)
        when (val r = client.safe { createDonationRequest(body) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                onResult(true)
                loadDonations()
            }
            is Result.Err -> { fail("finance", r); onResult(false) }
        }
    }

    /**
     * Discipline uses the default 60-second freshness. Writes below clear it before reloading.
     */
    fun loadDiscipline() = cachedRead("discipline") {
        when (val r = client.safe { requestDiscipline() }) {
            is Result.Ok -> { update { it.copy(disciplines = r.value.results) }; true }
            is Result.Err -> { fail("discipline", r); false }
        }
    }

    fun createDiscipline(userId: Int, type: String, reason: String, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "discipline") }
        // Freshness is cleared on success, and then the list reloads with the new action.
        when (val r = client.safe { CreateDisciplineCall(this@AppViewModel, userId, type, reason)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                onDone()
                loadDiscipline()
            }
            is Result.Err -> fail("discipline", r)
        }
    }

    fun decideDisciplineAction(id: Int, decision: String, onDone: () -> Unit): Job = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "discipline") }
        when (val result = client.safe { decideDisciplineActionRequest(id, decision) }) {
            is Result.Ok -> {
                // A decision changes server data, so cached reads are stale.
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                onDone()
                loadDiscipline()
            }
            is Result.Err -> fail("discipline", result)
        }
    }
    /**
     * The key separates the reviewer queue from the user's own media. Switching between them
     * refetches, because the running job's key no longer matches.
     */
    fun loadMedia(review: Boolean = false): Job {
        return cachedRead(
            scope = "media",
            key = if (review) "review" else "mine",
        ) {
            when (val result = client.safe { fetchMedia(review) }) {
                is Result.Ok -> {
                    update { it.copy(media = result.value.results) }
                    true
                }
                is Result.Err -> {
                    fail("media", result)
                    false
                }
            }
        }
    }
    fun decideMedia(id: Int, action: String): Job = viewModelScope.launch {
        when (val result = client.safe { decideMediaRequest(id, action) }) {
            is Result.Ok -> { readFreshness.clear(); loadMedia(true) }
            is Result.Err -> fail("media", result)
        }
    }
    fun loadEditorialQueue(): Job = viewModelScope.launch {
        // Shares the global busy flag, so any other busy operation is reflected too.
        update { it.copy(busy = true, errors = it.errors - "editorial") }
        when (val result = client.safe { requestEditorialQueue() }) {
            is Result.Ok -> update { it.copy(editorialQueue = result.value.results, busy = false) }
            is Result.Err -> fail("editorial", result)
        }
    }
    fun loadMyArticles(): Job = viewModelScope.launch {
        // busy is raised without clearing an old "articles" error.
        update { it.copy(busy = true) }
        when (val result = client.safe { myArticlesRequest() }) {
            is Result.Ok -> update { state ->
                state.copy(ownArticles = result.value.results, busy = false)
            }
            is Result.Err -> fail("articles", result)
        }
    }
    fun loadEditorLocations(): Job = latest("editor_locations") {
        // Only the newest locations request can write editorLocations.
        when (val result = client.safe { requestEditorLocations() }) {
            is Result.Ok -> update { it.copy(editorLocations = result.value) }
            is Result.Err -> fail("locations", result)
        }
    }

    fun loadDraftForEditing(id: Int): Job = viewModelScope.launch {
        // Drop any previously loaded draft while the requested one loads.
        update { it.copy(busy = true, errors = it.errors - "article_compose", selectedArticle = null) }
        // The draft lands in selectedArticle, the same field loadArticle uses.
        when (val result = client.safe { requestDraftForEditing(id) }) {
            is Result.Ok -> update { state ->
                state.copy(
                    selectedArticle = result.value,
                    busy = false,
                )
            }
            is Result.Err -> fail("article_compose", result)
        }
    }

    fun uploadArticleBodyImage(
        uri: Uri,
        onResult: (String?) -> Unit,
    ): Job = viewModelScope.launch {
        update {
            it.copy(
                busy = true,
                errors = it.errors - "article_image",
            )
        }
        when (val r = client.safe { UploadArticleBodyImageCall(this@AppViewModel, uri)() }) {
            is Result.Ok -> {
                update { it.copy(busy = false) }
                // The image URL is read from the response map under "url". onResult gets null if
                // that key is missing or the upload failed.
                onResult(r.value["url"])
            }
            is Result.Err -> {
                fail("article_image", r)
                onResult(null)
            }
        }
    }

    fun saveArticleEditor(
        id: Int?,
        body: Map<String, Any>,
        photo: Uri?,
        onResult: (Article?) -> Unit,
    ): Job = viewModelScope.launch {
        mutationUpdate {
            it.copy(
                busy = true,
                errors = it.errors - "article_compose",
            )
        }
        // The request is given the raw API, the application, the client's Moshi instance and an
        // optional photo, together with the id and body.
        when (val r = client.safe { SaveArticleRequest(api, application, client.moshi, photo, id, body)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate {
                    it.copy(
                        busy = false,
                    )
                }
                // The caller receives the saved article on success and null on failure.
                onResult(r.value)
            }
            is Result.Err -> {
                fail("article_compose", r)
                onResult(null)
            }
        }
    }

    fun createArticleDraft(
        headline: String,
        subheadline: String,
        category: String,
        content: String,
        lga: Int? = null,
        ward: Int? = null,
        onResult: (Article?) -> Unit,
    ): Job = viewModelScope.launch {
        mutationUpdate {
            it.copy(
                busy = true,
                errors = it.errors - "article_compose",
            )
        }
        // headline is sent as "title". lga and ward are added only when present, so they are left
        // out of the body rather than sent as null.
        val p = buildMap<String, Any> {
            put("title", headline)
            put("subheadline", subheadline)
            put("category", category)
            put("content", content)
            lga?.let { put("lga", it) }
            ward?.let { put("ward", it) }
        }
        when (val r = client.safe { CreateArticleDraftCall(this@AppViewModel, p)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate {
                    it.copy(
                        busy = false,
                    )
                }
                // The caller receives the created draft; no list reload happens here.
                onResult(r.value)
            }
            is Result.Err -> {
                fail("article_compose", r)
                onResult(null)
            }
        }
    }

    fun submitArticleForReview(
        id: Int,
        onResult: (Boolean) -> Unit,
    ): Job = viewModelScope.launch {
        mutationUpdate {
            it.copy(
                busy = true,
            )
        }
        // Failures go to the "article_compose" slot, the same one the editor screen clears.
        when (val r = client.safe { submitArticleForReviewRequest(this@AppViewModel, id) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate {
                    it.copy(
                        busy = false,
                    )
                }
                onResult(true)
            }
            is Result.Err -> {
                fail("article_compose", r)
                onResult(false)
            }
        }
    }

    /**
     * The queue reloads before the caller is told, so the decided article drops out once the
     * reload lands.
     */
    fun decideArticle(
        id: Int,
        action: String,
        note: String = "",
        onResult: (Boolean) -> Unit = {},
    ): Job = viewModelScope.launch {
        // busy is never set here, and failures go to the "editorial" slot.
        when (val r = client.safe { decideArticleRequest(id, action, note) }) {
            is Result.Ok -> {
                readFreshness.clear()
                loadEditorialQueue()
                onResult(true)
            }
            is Result.Err -> {
                fail("editorial", r)
                onResult(false)
            }
        }
    }

    fun updateProfile(p: Map<String, String>) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "profile") }
        // After the update succeeds the user is refetched and resolved again, which may reset
        // state if the access context changed.
        when (val r = client.safe { UpdateProfileCall(this@AppViewModel, p)() }) {
            is Result.Ok -> when (val me = client.safe { MeCall(this@AppViewModel)() }) { is Result.Ok -> resolveUser(me.value); is Result.Err -> fail("profile", me) }
            is Result.Err -> fail("profile", r)
        }
    }
    fun createTelegramLink(onReady: (String) -> Unit) = viewModelScope.launch {
        // The link is stored in state and passed to the caller as well.
        when (val r = client.safe { telegramLinkRequest() }) {
            is Result.Ok -> { readFreshness.clear(); mutationUpdate { it.copy(telegramLink = r.value.url) }; onReady(r.value.url) }
            is Result.Err -> fail("telegram", r)
        }
    }
    fun loadAnnouncements(mine: Boolean = false) = viewModelScope.launch {
        // mine selects the user's own announcements; the result replaces the stored list either
        // way.
        update { it.copy(busy = true, errors = it.errors - "announcements") }
        when (val r = client.safe { fetchAnnouncements(mine) }) {
            is Result.Ok -> update { it.copy(announcements = r.value.results, busy = false) }
            is Result.Err -> fail("announcements", r)
        }
    }
    fun loadReceivedAnnouncements() = viewModelScope.launch {
        // Received announcements have their own list and error slot, separate from
        // loadAnnouncements.
        update { it.copy(busy = true, errors = it.errors - "receivedAnnouncements") }
        when (val r = client.safe { fetchReceivedAnnouncements() }) { is Result.Ok -> update { it.copy(receivedAnnouncements = r.value.results, busy = false) }; is Result.Err -> fail("receivedAnnouncements", r) }
    }
    fun loadCommunityReports() = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "communityReports") }
        // The returned list replaces the stored community reports whole.
        when (val r = client.safe { fetchCommunityReports() }) { is Result.Ok -> update { it.copy(communityReports = r.value, busy = false) }; is Result.Err -> fail("communityReports", r) }
    }
    fun submitCommunityReport(report: CommunityReport, image: Uri? = null, video: Uri? = null, onDone: () -> Unit = {}) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "submitCommunityReport") }
        val r = client.safe { submitCommunityReportRequest(report, this@AppViewModel, image, video) }
        // The saved report is put first in the local list, with no refetch. Any non-Ok result is
        // cast to Err and recorded.
        if (r is Result.Ok) { readFreshness.clear(); mutationUpdate { it.copy(busy = false, communityReports = listOf(r.value) + it.communityReports) }; onDone() } else fail("submitCommunityReport", r as Result.Err)
    }

    fun reviewCommunityReport(id: Int, decision: CommunityReportDecision, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        mutationUpdate { s -> s.copy(busy = true, errors = s.errors - "reviewCommunityReport") }
        when (val r = client.safe { reviewCommunityReportRequest(id, decision) }) {
            is Result.Ok -> {
                readFreshness.clear()
                // Only the reviewed report is replaced, matched by id, and the rest keep their
                // order.
                mutationUpdate { s ->
                    s.copy(busy = false, communityReports = s.communityReports.map { if (it.id == id) r.value else it })
                }
                onDone()
            }
            is Result.Err -> fail("reviewCommunityReport", r)
        }
    }

    fun loadReporters(): Job = viewModelScope.launch {
        update { s -> s.copy(busy = true, errors = s.errors - "reporters") }
        // Every page of reporters is fetched before the list is replaced.
        when (val r = client.safe { allPages { api.reporters(it) } }) {
            is Result.Ok -> update { s -> s.copy(busy = false, reporters = r.value) }
            is Result.Err -> fail("reporters", r)
        }
    }

    fun reporterAction(id: Int, action: String): Job = viewModelScope.launch {
        update { s -> s.copy(busy = true, errors = s.errors - "reporterAction") }
        // The returned user replaces the matching reporter in place. This write uses update, so
        // read freshness is kept.
        when (val r = client.safe { reporterActionRequest(id, action) }) {
            is Result.Ok -> update { s -> s.copy(busy = false, reporters = s.reporters.map { u -> if (u.id == id) r.value else u }) }
            is Result.Err -> fail("reporterAction", r)
        }
    }

    fun verifyDonation(id: Int): Job = viewModelScope.launch {
        mutationUpdate { s -> s.copy(busy = true, errors = s.errors - "verifyDonation") }
        // The verified donation replaces its entry by id; no refetch.
        when (val r = client.safe { VerifyDonationCall(this@AppViewModel, id)() }) {
            is Result.Ok -> mutationUpdate { s -> s.copy(busy = false, donations = s.donations.map { d -> if (d.id == id) r.value else d }) }
            is Result.Err -> fail("verifyDonation", r)
        }
    }

    fun recordDonation(id: Int): Job = viewModelScope.launch {
        mutationUpdate { s -> s.copy(busy = true, errors = s.errors - "recordDonation") }
        // Same local replacement as verifyDonation, with its own error slot.
        when (val r = client.safe { recordDonationRequest(id) }) {
            is Result.Ok -> mutationUpdate { s -> s.copy(busy = false, donations = s.donations.map { d -> if (d.id == id) r.value else d }) }
            is Result.Err -> fail("recordDonation", r)
        }
    }

    fun loadFinancialReports(): Job = viewModelScope.launch {
        update { s -> s.copy(busy = true, errors = s.errors - "financialReports") }
        // The financial reports replace the stored list whole.
        when (val r = client.safe { loadFinancialReportsAll() }) {
            is Result.Ok -> update { s -> s.copy(busy = false, financialReports = r.value) }
            is Result.Err -> fail("financialReports", r)
        }
    }

    fun loadAuditReports(): Job = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "auditReports") }
        when (val r = client.safe { fetchAuditReports() }) {
            is Result.Ok -> update { it.copy(busy = false, auditReports = r.value) }
            is Result.Err -> fail("auditReports", r)
        }
    }

    fun submitAudit(id: Int): Job = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "auditReports") }
        // Shares the "auditReports" error slot with loadAuditReports, and reloads the list after
        // success.
        when (val r = client.safe { submitAuditRequest(this@AppViewModel, id) }) {
            is Result.Ok -> {
                // A write makes cached reads stale.
                readFreshness.clear()
                mutationUpdate { state -> state.copy(busy = false) }
                loadAuditReports()
            }
            is Result.Err -> fail("auditReports", r)
        }
    }

    fun submitLegalOpinion(id: Int, request: LegalOpinionRequest, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "legalOpinion") }
        when (val r = client.safe { submitLegalOpinionRequest(this@AppViewModel, id, request) }) {
            is Result.Ok -> {
                val saved = r.value
                readFreshness.clear()
                // The saved discipline record replaces the entry with the same id, so the opinion
                // appears without a refetch.
                mutationUpdate { state -> state.copy(busy = false, disciplines = state.disciplines.map { discipline -> if (discipline.id == id) saved else discipline }) }
                onDone()
            }
            is Result.Err -> fail("legalOpinion", r)
        }
    }

    fun changePassword(old: String, new: String, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "changePassword") }
        // Uses update rather than mutationUpdate, so cached reads stay fresh; nothing else
        // reloads.
        when (val r = client.safe { ChangePasswordCall(this@AppViewModel, old, new)() }) {
            is Result.Ok -> {
                update { state -> state.copy(busy = false) }; onDone()
            }
            is Result.Err -> fail("changePassword", r)
        }
    }

    fun loadOutreach(): Job = viewModelScope.launch {
        update { it.copy(busy = true, errors = it.errors - "outreach") }
        // The outreach list is fetched whole on each call.
        when (val r = client.safe { outreachRequest() }) {
            is Result.Ok -> update { it.copy(busy = false, outreach = r.value) }
            is Result.Err -> fail("outreach", r)
        }
    }

    fun submitOutreach(outreach: CommunityOutreach, onDone: () -> Unit = {}): Job = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "outreach") }
        when (val r = client.safe { SubmitOutreachCall(this@AppViewModel, outreach)() }) {
            is Result.Ok -> {
                // The new outreach entry is put first in the local list; no refetch.
                readFreshness.clear(); mutationUpdate { state -> state.copy(busy = false, outreach = listOf(r.value) + state.outreach) }; onDone()
            }
            is Result.Err -> fail("outreach", r)
        }
    }

    fun saveProfile(values: Map<String, String>, photo: Uri?, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "profile") }
        // The photo is optional; the request is given the raw API and the application along with
        // the values.
        when (val r = client.safe { ProfileUpdateRequest(api, application, photo, values)() }) {
            is Result.Err -> fail("profile", r)
            is Result.Ok -> {
                // Freshness is cleared only after the save succeeds, and again after the user
                // fetch returns. A failed save or user fetch leaves it untouched.
                readFreshness.clear()
                when (val me = client.safe { MeCall(this@AppViewModel)() }) {
                    is Result.Err -> fail("profile", me)
                    is Result.Ok -> {
                        readFreshness.clear()
                        resolveUser(me.value)
                        onDone()
                    }
                }
            }
        }
    }

    fun loadResourceCatalog() = viewModelScope.launch {
        // Only the catalog field of the response is kept, and its failures share the "resources"
        // slot.
        when (val r = client.safe { api.resourceCatalog() }) {
            is Result.Ok -> update { it.copy(resourceCatalog = r.value.resources) }
            is Result.Err -> fail("resources", r)
        }
    }

    fun loadResources(kind: String) = viewModelScope.launch {
        // Rows are emptied first so another kind's rows don't show, and then every page of this
        // kind is fetched.
        update { it.copy(busy = true, resourceRows = emptyList(), errors = it.errors - "resources") }
        when (val r = client.safe { allPages { api.resources(kind, it) } }) {
            is Result.Ok -> update { it.copy(busy = false, resourceRows = r.value) }
            is Result.Err -> fail("resources", r)
        }
    }

    fun saveResource(kind: String, id: Int?, values: Map<String, String>, files: Map<String, Uri>, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "resources") }
        // Nothing reloads after saving; the caller's onDone decides what happens next.
        when (val r = client.safe { saveResourceRequest(this@AppViewModel, id, values, files, kind) }) {
            is Result.Err -> fail("resources", r)
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                onDone()
            }
        }
    }

    fun deleteResource(kind: String, id: Int, onDone: () -> Unit) = viewModelScope.launch {
        when (val r = client.safe { deleteResourceCall(kind, id) }) {
            is Result.Err -> fail("resources", r)
            is Result.Ok -> {
                readFreshness.clear()
                // The rows of the same kind refetch before the caller is told.
                loadResources(kind)
                onDone()
            }
        }
    }

    fun selectEvent(event: EventItem) {
        // Sets the selection locally, with no request, for example from an event already in a
        // list.
        update { it.copy(selectedEvent = event) }
    }

    fun loadMinutes(id: Int) = viewModelScope.launch {
        // Cleared first, so a 404 below leaves no minutes instead of the previous event's.
        update { it.copy(minutes = null, errors = it.errors - "minutes") }
        when (val r = client.safe { loadMinutesPage(id) }) {
            is Result.Ok -> update { it.copy(minutes = r.value) }
            is Result.Err -> when (r.status) {
                // A 404 means there are no minutes for this event; it is not reported as an error.
                404 -> Unit

                else -> fail("minutes", r)
            }
        }
    }

    fun saveMinutes(id: Int, body: MeetingMinutes, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "minutes") }
        when (val result = client.safe { SaveMinutesRequest(api, id, body)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                // The server's saved minutes replace the shown ones directly.
                mutationUpdate { state -> state.copy(busy = false, minutes = result.value) }
                onDone()
            }
            is Result.Err -> fail("minutes", result)
        }
    }

    fun loadWardAttendance(id: Int) = viewModelScope.launch {
        // Both attendance loaders write the same field and error slot, so whichever call finishes
        // last wins.
        update { it.copy(attendance = emptyList(), errors = it.errors - "attendance") }
        when (val result = client.safe { api.wardAttendance(id) }) {
            is Result.Ok -> update { it.copy(attendance = result.value) }
            is Result.Err -> fail("attendance", result)
        }
    }

    fun saveWardAttendance(id: Int, records: List<AttendanceRecord>, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true) }
        when (val result = client.safe { saveWardAttendanceRequest(this@AppViewModel, id, records) }) {
            is Result.Ok -> {
                readFreshness.clear()
                // The server's saved attendance replaces the shown records.
                mutationUpdate { it.copy(busy = false, attendance = result.value) }
                onDone()
            }
            is Result.Err -> fail("attendance", result)
        }
    }

    fun loadAttendance(id: Int) = viewModelScope.launch {
        // Clears the list and the error first, like loadWardAttendance.
        update { it.copy(attendance = emptyList(), errors = it.errors - "attendance") }
        when (val result = client.safe { fetchAttendance(id) }) {
            is Result.Ok -> update { it.copy(attendance = result.value) }
            is Result.Err -> fail("attendance", result)
        }
    }

    fun updateAnnouncement(body: AnnouncementDto, onDone: () -> Unit = {}) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "announcements") }
        when (val result = client.safe { UpdateAnnouncementCall(this@AppViewModel, body)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                // Reloads the user's own announcements before onDone runs.
                loadAnnouncements(mine = true)
                onDone()
            }
            is Result.Err -> fail("announcements", result)
        }
    }

    fun deleteAnnouncement(id: Int, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "announcements") }
        when (val result = client.safe { deleteAnnouncementRequest(id) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                // After a delete the user's own list refetches, so the removed item disappears.
                loadAnnouncements(mine = true)
                onDone()
            }
            is Result.Err -> fail("announcements", result)
        }
    }

    fun createAnnouncement(body: AnnouncementDto, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "announcements") }
        when (val r = client.safe { CreateAnnouncementCall(this@AppViewModel, body)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                // The positional true is the mine flag, reloading the user's own list.
                loadAnnouncements(true)
                onDone()
            }
            is Result.Err -> fail("announcements", r)
        }
    }

    fun loadProgramParticipants(kind: String, id: Int) = viewModelScope.launch {
        // The previous participant ids are cleared first, so another program's members don't stay
        // selected.
        update { it.copy(errors = it.errors - "participants", participantIds = emptyList()) }
        when (val r = client.safe { loadParticipantsRequest(kind, id) }) {
            is Result.Ok -> update {
                it.copy(participantIds = r.value.members)
            }
            is Result.Err -> fail("participants", r)
        }
    }

    fun saveProgramParticipants(
        kind: String,
        id: Int,
        members: List<Int>,
        onDone: () -> Unit,
    ) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true) }
        when (val r = client.safe { ProgramParticipantsRequest(api, kind, id, members)() }) {
            is Result.Ok -> {
                readFreshness.clear()
                // The server's member ids replace the selection; the returned list is what is
                // shown.
                mutationUpdate {
                    it.copy(
                        participantIds = r.value.members,
                        busy = false,
                    )
                }
                onDone()
            }
            is Result.Err -> fail("participants", r)
        }
    }

    fun uploadMedia(
        uri: Uri,
        title: String,
        description: String,
        type: String,
        onDone: () -> Unit,
    ) = viewModelScope.launch {
        // Uses update, not mutationUpdate, so read freshness is not cleared; the media list is not
        // reloaded.
        update { it.copy(busy = true, errors = it.errors - "media_upload") }
        when (val r = client.safe { UploadMediaCall(this@AppViewModel, uri, title, description, type)() }) {
            is Result.Ok -> {
                update { it.copy(busy = false) }
                onDone()
            }
            is Result.Err -> fail("media_upload", r)
        }
    }

    fun editDraft(id: Int, body: Map<String, Any>, onDone: () -> Unit) =
        viewModelScope.launch {
            // No busy flag is raised. On success the user's article list reloads.
            when (val r = client.safe { editDraftCall(id, body) }) {
                is Result.Ok -> {
                    loadMyArticles()
                    onDone()
                }
                is Result.Err -> fail("articles", r)
            }
        }

    fun deleteDraft(id: Int, onDone: () -> Unit) = viewModelScope.launch {
        when (val r = client.safe { deleteDraftRequest(id) }) {
            is Result.Ok -> {
                // Freshness is cleared so reads that include the deleted draft refetch, and the
                // user's list then reloads.
                readFreshness.clear()
                loadMyArticles()
                onDone()
            }
            is Result.Err -> fail("articles", r)
        }
    }
}
