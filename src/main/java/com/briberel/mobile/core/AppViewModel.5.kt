/*
 * Holds one AppState in a StateFlow and fills it from the API client. Each loader wraps its
 * request in client.safe, then branches on Result.Ok or Result.Err: success writes data into the
 * state through update, and failure goes to fail or into listErrors. Person, article and contact
 * calls launch directly in viewModelScope. The other loaders go through cachedRead with a key, an
 * optional sub-key, an optional ttl and a force flag, and pass a block that returns true on
 * success and false on error. The mutable fields publicPages and contentKey carry paging and
 * section memory from one call to the next.
 */
package com.briberel.mobile.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briberel.mobile.data.ContentPage
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.FaqItem
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.NewsItem
import com.briberel.mobile.data.Page
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Shared state holder for the app's screens.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from build-config values and a TokenStore tied to the application; every loader below
     * sends its requests through this one instance.
     */
    val client = ApiClient(
        baseUrl = BuildConfig.API_BASE_URL,
        publicTag = BuildConfig.PUBLIC_TAG,
        tokens = TokenStore(application),
    )

    /**
     * Only this class writes the state; screens see the read-only view declared on the next line.
     */
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state.asStateFlow()

    /** Section whose content is currently held in the state. */
    private var contentKey: String? = null

    /** Last loaded page number per public section. */
    val publicPages: MutableMap<String, Int> = mutableMapOf()

    /** Public person by id. */
    fun loadPublicPerson(id: Int): Job = viewModelScope.launch {
        // The previous person is cleared before the request, so a screen never shows another id's
        // data while loading; busy is not touched here.
        update { it.copy(publicPerson = null) }
        when (val r = client.safe { PublicRag.person(client, id) }) {
            is Result.Ok -> update { it.copy(publicPerson = r.value) }
            is Result.Err -> fail("person", r)
        }
    }

    /** Article by slug. */
    fun loadArticle(slug: String): Job = viewModelScope.launch {
        // Turns busy on, clears the old article and drops any earlier "article" error so a retry
        // starts clean; the error path hands the result to fail under the "article" key.
        update { it.copy(busy = true, article = null, errors = it.errors - "article") }
        when (val r = client.safe { PublicRag.getJson<Article>(client, "/public/rag/site/blog/$slug", emptyMap()) }) {
            is Result.Ok -> update { it.copy(busy = false, article = r.value) }
            is Result.Err -> fail("article", r)
        }
    }

    /**
     * Runs under the cachedRead key "impact" with no sub-key; force is passed straight through.
     */
    fun loadImpact(force: Boolean = false) = cachedRead("impact", force = force) {
        when (val r = client.safe { PublicRag.impact(client) }) {
            is Result.Ok -> { update { it.copy(impact = r.value) }; true }
            is Result.Err -> { fail("impact", r); false }
        }
    }

    /** Load one page of a public section; `more` fetches the page after the last loaded one. */
    fun loadPublicSection(section: String, more: Boolean = false, force: Boolean = false): Job {
        // Leadership has its own loader; the `more` flag is ignored for it.
        if (section == "leadership") return loadLeadership(force = force)
        // Example: with publicPages["faq"] = 2 and more = true, page is 3; with no entry yet and
        // more = true, page is 2; without more it is always 1.
        val page = if (more) (publicPages[section] ?: 1) + 1 else 1
        // The sub-key joins section and page, for example "faq|3"; a `more` request always forces,
        // because each one asks for a different page.
        return cachedRead(section, "$section|$page", force = force || more) {
            val args = mapOf("page" to "$page")
            when (section) {
                "faq" -> when (val read = client.safe { PublicRag.getJson<Page<FaqItem>>(client, "/public/rest/faq", args) }) {
                    is Result.Ok -> {
                        // With more, the new results are appended; otherwise they replace the list
                        // and clear that section's list error. hasMore is true while the response
                        // still has a next link.
                        update {
                            val data = read.value.results
                            val hasNext = read.value.next != null
                            if (more) it.copy(faq = it.faq + data, hasMore = it.hasMore + (section to hasNext))
                            else it.copy(faq = data, hasMore = it.hasMore + (section to hasNext), listErrors = it.listErrors - section)
                        }
                        // The page is recorded only after success, so a failed `more` request
                        // leaves the count unchanged and the next attempt asks for the same page
                        // again.
                        publicPages[section] = page
                        // The block's result tells whether the read succeeded.
                        true
                    }
                    is Result.Err -> {
                        // The failure is stored per section in listErrors; items already loaded
                        // stay in place.
                        update { it.copy(listErrors = it.listErrors + (section to read.message)) }
                        false
                    }
                }
                "gallery" -> when (val read = client.safe { PublicRag.getJson<Page<MediaItem>>(client, "/public/rest/media", mapOf("media_type" to "images") + args) }) {
                    is Result.Ok -> {
                        update {
                            val data = read.value.results
                            val hasNext = read.value.next != null
                            if (more) it.copy(gallery = it.gallery + data, hasMore = it.hasMore + (section to hasNext))
                            else it.copy(gallery = data, hasMore = it.hasMore + (section to hasNext), listErrors = it.listErrors - section)
                        }
                        publicPages[section] = page
                        true
                    }
                    is Result.Err -> {
                        update { it.copy(listErrors = it.listErrors + (section to read.message)) }
                        false
                    }
                }
                // Events and news keep only their first page.
                "events" -> when (val read = client.safe { PublicRag.getJson<Page<EventItem>>(client, "/public/rest/events", args) }) {
                    is Result.Ok -> {
                        // With more, the state is left unchanged, but publicPages below still
                        // advances. hasMore is forced to false so no further pages are offered.
                        update {
                            if (more) it
                            else it.copy(events = read.value.results, hasMore = it.hasMore + (section to false), listErrors = it.listErrors - section)
                        }
                        publicPages[section] = page
                        true
                    }
                    is Result.Err -> {
                        update { it.copy(listErrors = it.listErrors + (section to read.message)) }
                        false
                    }
                }
                "news" -> when (val read = client.safe { PublicRag.getJson<Page<NewsItem>>(client, "/public/rest/news", args) }) {
                    is Result.Ok -> {
                        update {
                            if (more) it
                            else it.copy(news = read.value.results, hasMore = it.hasMore + (section to false), listErrors = it.listErrors - section)
                        }
                        publicPages[section] = page
                        true
                    }
                    is Result.Err -> {
                        update { it.copy(listErrors = it.listErrors + (section to read.message)) }
                        false
                    }
                }
                else -> false
            }
        }
    }

    /** Content of a section; `faq` and `gallery` arrive as pages of items, anything else as a content page. */
    @Suppress("UNCHECKED_CAST")
    fun loadContent(section: String, force: Boolean = false): Job = cachedRead("content", section, force = force || contentKey != section) {
        // The current contentPage is kept only when reloading the same section; another section's
        // page is cleared first.
        update { it.copy(contentPage = if (contentKey == section) it.contentPage else null, errors = it.errors - section) }
        when (val r = client.safe { PublicRag.content(client, section) }) {
            is Result.Ok -> {
                // contentKey changes only on success, so after a failed switch it still names the
                // earlier section.
                contentKey = section
                update {
                    when (section) {
                        "faq" -> {
                            // Unchecked cast: r.value must really be a Page of this item type for
                            // the section, otherwise the cast throws inside update.
                            val page = r.value as Page<FaqItem>
                            it.copy(hasMore = it.hasMore + ("faq" to (page.next != null)), faq = page.results)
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
        // contactSent is reset first, so a previous success is not shown while a new message is
        // being sent.
        update { it.copy(busy = true, contactSent = false) }
        when (val r = client.safe { PublicRag.sendContact(client, name, email, message) }) {
            is Result.Ok -> update { it.copy(busy = false, contactSent = true) }
            is Result.Err -> fail("contact", r)
        }
    }

    /**
     * Passes a ttlMillis of 30 000 ms, that is 30 seconds, to cachedRead; force is passed straight
     * through.
     */
    fun loadDashboard(force: Boolean = false) = cachedRead("dashboard", ttlMillis = 30_000, force = force) {
        when (val r = client.safe { PortalRepo.dashboard(client) }) {
            is Result.Ok -> { update { it.copy(citizen = r.value) }; true }
            is Result.Err -> { fail("dashboard", r); false }
        }
    }

}
