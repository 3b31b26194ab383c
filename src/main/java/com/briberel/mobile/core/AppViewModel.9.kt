package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.WardMeeting
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {
    private val client = ApiClient(app)

    private val readFreshness = ReadFreshness()

    private val publicPages = mutableMapOf<String, Int>()

    fun loadWardMeetings(): Job = cachedRead("ward_meetings") {
        when (val r = client.safe { wardMeetings() }) {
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
                loading = true,
                errors = it.errors - "ward_meeting",
            )
        }
        val draft = WardMeeting(
            title = title,
            scheduledDate = date,
            scheduledTime = time,
            location = location,
            description = agenda,
        )
        when (val r = client.safe { createWardMeeting(draft) }) {
            is Result.Ok -> {
                // Cleared before reloading so that cached reads, including the loadWardMeetings
                // call below, are not treated as fresh.
                readFreshness.clear()
                mutationUpdate { it.copy(loading = false) }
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

    fun loadUnreadCount(force: Boolean = false) = cachedRead(
        "notification_count",
        force = force,
        ttl = 15000L,
    ) {
        when (val r = client.safe { unreadCount() }) {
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
            when (val r = client.safe { notifications(pg) }) {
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
        when (val r = client.safe { if (read) readNotification(id) else unreadNotification(id) }) {
            is Result.Ok -> {
                update {
                    it.copy(
                        notifications = it.notifications.map { notice ->
                            if (notice.id == id) notice.copy(read = read) else notice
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

    fun loadPrograms(kind: String): Job = latest("programs") {
        // Programs are emptied before the fetch so results for a previous kind are not shown
        // meanwhile.
        update { it.copy(loading = true, programs = emptyList(), errors = it.errors - "programs") }
        when (val r = client.safe { programs(kind) }) {
            is Result.Ok -> update { it.copy(loading = false, programs = r.value.results) }
            is Result.Err -> fail("programs", r)
        }
    }

}
