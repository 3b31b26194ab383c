package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.Article
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Each write runs in viewModelScope and returns its Job. The result goes to onResult, and failures
 * are recorded under a named error slot through fail.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    internal lateinit var client: ApiClient

    internal val readFreshness = ReadFreshness()

    private lateinit var state: StateFlow<AppState>

    fun uploadArticleBodyImage(
        uri: Uri,
        onResult: (String?) -> Unit,
    ): Job = viewModelScope.launch {
        update {
            it.copy(
                loadingMutation = true,
                errors = it.errors - "article_image",
            )
        }
        when (val r = client.safe { uploadArticleImage(uri) }) {
            is Result.Ok -> {
                update { it.copy(loadingMutation = false) }
                // onResult also gets null on the error path.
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
                loadingMutation = true,
                errors = it.errors - "article_compose",
            )
        }
        when (val r = client.safe { saveArticleRequest(photo, id, body) }) {
            is Result.Ok -> {
                // Cleared only after a successful save; a failed write leaves readFreshness as it
                // was.
                readFreshness.clear()
                mutationUpdate {
                    it.copy(
                        loadingMutation = false,
                    )
                }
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
                loadingMutation = true,
                errors = it.errors - "article_compose",
            )
        }
        // lga and ward are left out of the body when null, not sent as null values. The headline
        // is sent under the key "title".
        val p = buildMap {
            put("title", headline)
            put("subheadline", subheadline)
            put("category", category)
            put("content", content)
            lga?.let { put("lga", it) }
            ward?.let { put("ward", it) }
        }
        when (val r = client.safe { createArticleRequest(p) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate {
                    it.copy(
                        loadingMutation = false,
                    )
                }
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
        // No error slot is cleared here, but a failure is still recorded under "article_compose".
        mutationUpdate {
            it.copy(
                loadingMutation = true,
            )
        }
        when (val r = client.safe { submitArticleRequest(id) }) {
            is Result.Ok -> {
                readFreshness.clear()
                mutationUpdate {
                    it.copy(
                        loadingMutation = false,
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

    fun decideArticle(
        id: Int,
        action: String,
        note: String = "",
        onResult: (Boolean) -> Unit = {},
    ): Job = viewModelScope.launch {
        // loadingMutation is never set here, and failures go to the "editorial" slot.
        when (val r = client.safe { decideArticleRequest(id, action, note) }) {
            is Result.Ok -> {
                readFreshness.clear()
                // Runs after readFreshness is cleared, and only when the decision succeeded.
                loadEditorialQueue()
                onResult(true)
            }
            is Result.Err -> {
                fail("editorial", r)
                onResult(false)
            }
        }
    }

}
