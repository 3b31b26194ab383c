package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val client = ApiClient(application.applicationContext, viewModelScope)
    val state: StateFlow<AppState> = client.state

    private val readFreshness = ReadFreshness()

    fun decideDisciplineAction(id: Int, decision: String, onDone: () -> Unit): Job = viewModelScope.launch {
        mutationUpdate { it.copy(loading = true, errors = it.errors - "discipline") }
        when (val result = client.safe { decideDisciplineRequest(id, decision) }) {
            is Result.Ok -> {
                // A decision changes server data, so cached reads are stale.
                readFreshness.clear()
                mutationUpdate { it.copy(loading = false) }
                // Runs only when the decision succeeds and is called before the reload starts, so
                // it does not wait for fresh data.
                onDone()
                loadDiscipline()
            }
            is Result.Err -> fail("discipline", result)
        }
    }
    fun loadMedia(review: Boolean = false): Job {
        return cachedRead(
            scope = "media",
            endpoint = if (review) "review" else "mine",
        ) {
            when (val result = client.safe { loadMediaRequest(review) }) {
                is Result.Ok -> {
                    update { it.copy(media = result.value.results) }
                    // The returned flag tells cachedRead whether the read succeeded; a failed read
                    // returns false.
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
            is Result.Ok -> loadMedia(true)
            is Result.Err -> fail("media", result)
        }
    }
    fun loadEditorialQueue(): Job = viewModelScope.launch {
        update { it.copy(loading = true, errors = it.errors - "editorial") }
        when (val result = client.safe { editorialQueueRequest() }) {
            is Result.Ok -> update { it.copy(editorialQueue = result.value.results, loading = false) }
            is Result.Err -> fail("editorial", result)
        }
    }
    fun loadMyArticles(): Job = viewModelScope.launch {
        // Unlike the other loads, this one leaves existing errors in place, so an earlier
        // "articles" error stays visible during the reload.
        update { it.copy(loading = true) }
        when (val result = client.safe { myArticlesRequest() }) {
            is Result.Ok -> update { state ->
                state.copy(ownArticles = result.value.results, loading = false)
            }
            is Result.Err -> fail("articles", result)
        }
    }
    /**
     * The latest key is "editor_locations", but errors are recorded under "locations".
     */
    fun loadEditorLocations(): Job = latest("editor_locations") {
        when (val result = client.safe { editorLocationsRequest() }) {
            is Result.Ok -> update { it.copy(editorLocations = result.value) }
            is Result.Err -> fail("locations", result)
        }
    }

    fun loadDraftForEditing(id: Int): Job = viewModelScope.launch {
        // Drop any previously loaded draft while the requested one loads.
        update { it.copy(loading = true, errors = it.errors - "article_compose", articleDraft = null) }
        when (val result = client.safe { draftRequest(id) }) {
            is Result.Ok -> update { state ->
                state.copy(
                    articleDraft = result.value,
                    loading = false,
                )
            }
            is Result.Err -> fail("article_compose", result)
        }
    }
}
