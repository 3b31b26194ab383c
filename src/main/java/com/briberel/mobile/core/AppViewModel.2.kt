package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.data.TokenPair
import com.briberel.mobile.data.UserDto
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {
    private val application = app as KpnApplication
    private val api = application.api.api
    private val client = application.api
    private val store = application.session
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state
    private val readFreshness = ReadFreshness()
    private val readJobs = mutableMapOf<String, Pair<String, Job>>()
    private var notificationObserverJob: Job? = null
    private var bootJob: Job? = null
    private var contentKey: String? = null
    private val publicPages = mutableMapOf<String, Int>()
    private val publicRequests = mutableMapOf<String, Job>()
    private var mobilizationPage = 1
    private var retirementJob: Job? = null
    private var loginJob: Job? = null
    private var signingOut = false
    private var deviceRegistrationUser: Int? = null
    private var deviceRegistrationJob: Job? = null
    private var lastAccountCheck = 0L

    init {
        boot()
        notificationObserverJob = viewModelScope.launch {
            application.notificationEvents.updates.collect { loadUnreadCount(force = true) }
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

    private fun update(transform: (AppState) -> AppState) { _state.value = transform(_state.value) }

    /**
     * Any mutation marks every cached read stale, so the next read fetches again.
     */
    private fun mutationUpdate(transform: (AppState) -> AppState) { readFreshness.clear(); update(transform) }

    private fun fail(scope: String, e: Result.Err) {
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
        update { it.copy(booting = false, authBusy = false, user = u, roleName = u.role_title, errors = it.errors - listOf("auth", "login", "boot")) }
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

}
