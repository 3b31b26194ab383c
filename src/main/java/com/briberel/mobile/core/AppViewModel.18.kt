package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.briberel.mobile.data.AnnouncementDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val store = SessionStore(application)
    private val readFreshness = ReadFreshness()
    private var deviceRegistrationJob: Job? = null
    private var signingOut = false
    private val client = ApiClient(
        store = store,
        onSessionExpired = { disposeSession() },
        onReadCacheGeneration = { readFreshness.generation },
    )
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state

    fun createAnnouncement(body: AnnouncementDto, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(saving = true, errors = it.errors - "announcements") }
        when (val r = client.safe(createAnnouncementRequest(client, body))) {
            is Result.Ok -> {
                // Reset only after the write succeeds and before the reload, so the reload is not
                // answered from reads made before the write.
                readFreshness.clear()
                mutationUpdate { it.copy(saving = false) }
                loadAnnouncements(true)
                onDone()
            }
            is Result.Err -> fail("announcements", r)
        }
    }

    fun loadProgramParticipants(kind: String, id: Int) = viewModelScope.launch {
        // The old list is emptied first, so members of another program are not shown while this
        // one loads.
        update { it.copy(errors = it.errors - "participants", members = emptyList()) }
        when (val r = client.safe(loadParticipantsRequest(client, kind, id))) {
            is Result.Ok -> update {
                it.copy(members = r.value.members)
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
        mutationUpdate { it.copy(saving = true) }
        when (val r = client.safe(saveParticipantsRequest(client, kind, id, members))) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate {
                    it.copy(
                        members = r.value.members,
                        saving = false,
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
        update { it.copy(saving = true, errors = it.errors - "media_upload") }
        when (val r = client.safe(uploadMediaRequest(client, uri, title, description, type))) {
            is Result.Ok -> {
                update { it.copy(saving = false) }
                onDone()
            }
            is Result.Err -> fail("media_upload", r)
        }
    }

    fun editDraft(id: Int, body: Map<String, Any?>, onDone: () -> Unit) =
        viewModelScope.launch {
            when (val r = client.safe(editDraftRequest(client, id, body))) {
                is Result.Ok -> {
                    loadMyArticles()
                    onDone()
                }
                is Result.Err -> fail("articles", r)
            }
        }

    fun deleteDraft(id: Int, onDone: () -> Unit) = viewModelScope.launch {
        when (val r = client.safe(deleteDraftRequest(client, id))) {
            is Result.Ok -> {
                readFreshness.clear()
                loadMyArticles()
                onDone()
            }
            is Result.Err -> fail("articles", r)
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
                        registerDevice(client, userId, token, installationId)
                    }
                }
                .addOnFailureListener {}
        }
    }
}
