package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.EventItem
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(
    application: Application,
    val client: ApiClient,
    val readFreshness: ReadFreshness = application.readFreshness(),
) : AndroidViewModel(application) {
    private val state: StateFlow<AppState>

    fun saveProfile(values: Map<String, String>, photo: Uri?, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "profile") }
        when (val r = client.safe { it.saveProfile(photo, getApplication(), values) }) {
            is Result.Err -> fail("profile", r)
            is Result.Ok -> {
                // Freshness is cleared only after the save succeeds, and again after currentUser
                // returns. A failed save or user fetch leaves it untouched.
                readFreshness.clear()
                when (val me = client.safe { it.currentUser() }) {
                    is Result.Err -> fail("profile", me)
                    is Result.Ok -> {
                        readFreshness.clear()
                        resolveUser(me.value)
                        // onDone runs only when both the save and the user fetch succeed.
                        onDone()
                    }
                }
            }
        }
    }

    fun loadResourceCatalog() = viewModelScope.launch {
        // Catalog failures share the "resources" error key with the item list.
        when (val r = client.safe { it.resourceCatalog() }) {
            is Result.Ok -> update { it.copy(resources = r.value.resources) }
            is Result.Err -> fail("resources", r)
        }
    }

    fun loadResources(kind: String) = viewModelScope.launch {
        // Items are emptied before the fetch so a list of another kind is not shown while loading.
        update { it.copy(loading = true, resourceItems = emptyList(), errors = it.errors - "resources") }
        when (val r = client.safe { it.resources(kind) }) {
            is Result.Ok -> update { it.copy(loading = false, resourceItems = r.value) }
            is Result.Err -> fail("resources", r)
        }
    }

    fun saveResource(kind: String, id: Int?, values: Map<String, String>, files: Map<String, Uri>, onDone: () -> Unit) = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "resources") }
        when (val r = client.safe { it.saveResource(kind, id, values, files, getApplication()) }) {
            is Result.Err -> fail("resources", r)
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate { it.copy(loading = false) }
                onDone()
            }
        }
    }

    fun deleteResource(kind: String, id: Int, onDone: () -> Unit) = viewModelScope.launch {
        when (val r = client.safe { it.deleteResource(kind, id) }) {
            is Result.Err -> fail("resources", r)
            is Result.Ok -> {
                readFreshness.clear()
                // loadResources launches its own coroutine, so onDone runs before the reloaded
                // list arrives.
                loadResources(kind)
                onDone()
            }
        }
    }

    fun selectEvent(event: EventItem) {
        update { it.copy(selectedEvent = event) }
    }

    fun loadMinutes(id: Int) = viewModelScope.launch {
        // Minutes are reset to null first, so a 404, which changes nothing, shows no minutes
        // rather than those of the previously loaded event.
        update { it.copy(minutes = null, errors = it.errors - "minutes") }
        when (val r = client.safe { it.minutes(id) }) {
            is Result.Ok -> update { it.copy(minutes = r.value) }
            is Result.Err -> when (r.status) {
                // A 404 means there are no minutes for this event; it is not reported as an error.
                404 -> Unit

                else -> fail("minutes", r)
            }
        }
    }

}
