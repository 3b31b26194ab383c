package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.MeetingMinutes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    val client = ApiClient(application)
    private val state: StateFlow<AppState> = MutableStateFlow(AppState())
    val readFreshness = ReadFreshness()

    fun saveMinutes(id: Int, body: MeetingMinutes, onDone: () -> Unit) = viewModelScope.launch {
        // Drop any earlier "minutes" error so a retry starts clean; busy is cleared together with
        // the new minutes on success.
        mutationUpdate { it.copy(busy = true, errors = it.errors - "minutes") }
        when (val result = client.safe { client.saveMinutes(id, body) }) {
            is Result.Ok -> {
                // Every successful write clears readFreshness before the state update and before
                // onDone runs.
                readFreshness.clear()
                mutationUpdate { state -> state.copy(busy = false, minutes = result.value) }
                // onDone runs only on success; on Err the caller is never notified through it.
                onDone()
            }
            is Result.Err -> fail("minutes", result)
        }
    }

    fun loadWardAttendance(id: Int) = viewModelScope.launch {
        // Clear the list before fetching, so a pending or failed load never shows rows from an
        // earlier id.
        update { it.copy(wardAttendance = emptyList(), errors = it.errors - "attendance") }
        when (val result = client.safe { client.loadWardAttendance(id) }) {
            is Result.Ok -> update { it.copy(wardAttendance = result.value) }
            is Result.Err -> fail("attendance", result)
        }
    }

    fun saveWardAttendance(id: Int, records: List<AttendanceRecord>, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true) }
        when (val result = client.safe { client.saveWardAttendance(id, records) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false, wardAttendance = result.value) }
                onDone()
            }
            is Result.Err -> fail("attendance", result)
        }
    }

    fun loadAttendance(id: Int) = viewModelScope.launch {
        update { it.copy(wardAttendance = emptyList(), errors = it.errors - "attendance") }
        when (val result = client.safe { client.loadAttendance(id) }) {
            is Result.Ok -> update { it.copy(wardAttendance = result.value) }
            is Result.Err -> fail("attendance", result)
        }
    }

    fun updateAnnouncement(body: AnnouncementDto, onDone: () -> Unit = {}) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "announcements") }
        when (val result = client.safe { client.updateAnnouncement(body) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                // The update's returned value is not used; the caller's own announcements are
                // reloaded instead.
                loadAnnouncements(mine = true)
                onDone()
            }
            is Result.Err -> fail("announcements", result)
        }
    }

    fun deleteAnnouncement(id: Int, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(busy = true, errors = it.errors - "announcements") }
        when (val result = client.safe { client.deleteAnnouncement(id) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(busy = false) }
                // Same reload as after an update, since a delete returns no list to apply.
                loadAnnouncements(mine = true)
                onDone()
            }
            is Result.Err -> fail("announcements", result)
        }
    }

}
