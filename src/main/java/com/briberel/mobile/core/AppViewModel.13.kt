package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.CommunityReport
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    val client: ApiClient
    private val state: StateFlow<AppState>
    val readFreshness: ReadFreshness
    fun updateProfile(p: Map<String, String>) = viewModelScope.launch {
        // Removing this key first keeps an earlier failure from showing while the new attempt
        // runs.
        mutationUpdate { it.copy(working = true, errors = it.errors - "profile") }
        // A successful update is followed by a fresh me() fetch. A failure of either call is
        // recorded under the same "profile" key.
        when (val r = client.safe { client.updateProfile(p) }) {
            is Result.Ok -> when (val me = client.safe { client.me() }) { is Result.Ok -> resolveUser(me.value); is Result.Err -> fail("profile", me) }
            is Result.Err -> fail("profile", r)
        }
    }
    fun createTelegramLink(onReady: (String) -> Unit) = viewModelScope.launch {
        // On success the freshness record is cleared before the link is stored in state and handed
        // to onReady.
        when (val r = client.safe { client.createTelegramLink() }) {
            is Result.Ok -> { readFreshness.clear(); mutationUpdate { it.copy(tgLink = r.value.url) }; onReady(r.value.url) }
            is Result.Err -> fail("telegram", r)
        }
    }
    fun loadAnnouncements(mine: Boolean = false) = viewModelScope.launch {
        update { it.copy(working = true, errors = it.errors - "announcements") }
        when (val r = client.safe { client.announcements(mine) }) {
            is Result.Ok -> update { it.copy(announcements = r.value.results, working = false) }
            is Result.Err -> fail("announcements", r)
        }
    }
    fun loadReceivedAnnouncements() = viewModelScope.launch {
        update { it.copy(working = true, errors = it.errors - "receivedAnnouncements") }
        when (val r = client.safe { client.receivedAnnouncements() }) { is Result.Ok -> update { it.copy(receivedAnnouncements = r.value.results, working = false) }; is Result.Err -> fail("receivedAnnouncements", r) }
    }
    fun loadCommunityReports() = viewModelScope.launch {
        update { it.copy(working = true, errors = it.errors - "communityReports") }
        when (val r = client.safe { client.communityReports() }) { is Result.Ok -> update { it.copy(communityReports = r.value, working = false) }; is Result.Err -> fail("communityReports", r) }
    }
    fun submitCommunityReport(report: CommunityReport, image: Uri? = null, video: Uri? = null, onDone: () -> Unit = {}) = viewModelScope.launch {
        mutationUpdate { it.copy(working = true, errors = it.errors - "submitCommunityReport") }
        val r = client.safe { client.submitCommunityReport(report, image, video) }
        // On success the returned report goes to the head of the cached list, so it shows without
        // a reload. onDone runs only on success.
        if (r is Result.Ok) { readFreshness.clear(); mutationUpdate { it.copy(working = false, communityReports = listOf(r.value) + it.communityReports) }; onDone() } else fail("submitCommunityReport", r as Result.Err)
    }
}
