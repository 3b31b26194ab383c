package com.briberel.mobile.core

import com.briberel.mobile.data.ApiErrorEnvelope
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.data.FinanceSummary
import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.data.IctOverview
import com.briberel.mobile.rebuild.data.PromiseDeskListResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit API. Attaches `Authorization: Bearer <access>` to calls
 * for the canonical KPN origin, except for public authentication requests. A
 * 401 is handed to [TokenAuthenticator].
 */
class ApiClient(
    val store: TokenStore,
    baseUrl: String = "https://www.server.example/api/v1/",
    cacheDir: File? = null,
    // Live online check - decides whether cached data may be served for
    // downloaded content. Defaults to always-online.
    private val onlineProvider: () -> Boolean = { true },
    // Told when the server has ended the session (a refresh answered 400/401/403 cleared the tokens).
    onSessionExpired: () -> Unit = {},
) {
    // Both Retrofit instances use this as base URL; toHttpUrl throws on a malformed address.
    private val canonical = baseUrl.toHttpUrl()
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    // Baseline transport: timeouts, redirect policy, and the on-disk GET cache.
    // It deliberately carries NO authenticator and no bearer token.
    private val transport: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .apply {
            if (cacheDir != null) {
                // The GET cache is capped at 50 MiB (52,428,800 bytes) on disk.
                cache(Cache(File(cacheDir, "http_cache"), 50L * 1024 * 1024))
                addInterceptor(offlineCacheInterceptor())
                // A network interceptor rewrites headers before the cache decides whether to store
                // the response.
                addNetworkInterceptor(cacheHeaderInterceptor())
            }
        }
        .build()

    // Dedicated refresh traffic only: authenticator-less, so a 401 on refresh
    // cannot trigger refresh recursion.
    private val refreshApi = retrofit(transport)

    // This builder starts from the transport's settings, so the bearer client shares its timeouts,
    // redirect policy and cache.
    private val client = transport.newBuilder()
        .addInterceptor { chain ->
            val req = chain.request()
            val builder = req.newBuilder().header("Accept", "application/json")
            val canonicalRequest =
                req.url.host == canonical.host && req.url.port == canonical.port
            val publicApi = apiPath(req.url.encodedPath).let(::isPublicPath)
            if (canonicalRequest && !publicApi) {
                // A missing or blank token sends the request without Authorization.
                store.access()?.takeIf { it.isNotBlank() }?.let { builder.header("Authorization", "Bearer $it") }
            }
            chain.proceed(builder.build())
        }
        .authenticator(TokenAuthenticator(store, refreshApi, onSessionExpired))
        .build()

    val api: KpnApi = retrofit(client)

    /** Copy of the request that may only be answered from the cache, up to 7 days stale. */
    private fun onlyCachedCopy(request: Request): Request = request.newBuilder()
        .cacheControl(CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build())
        .build()

    private fun offlineCacheInterceptor() = Interceptor { chain ->
        val request = chain.request()
        // Other requests pass through without any cache fallback.
        if (!isOfflineCacheableGet(request.method, request.url.encodedPath)) return@Interceptor chain.proceed(request)
        // When offline, only a cached copy inside the 7-day window qualifies.
        if (!onlineProvider()) {
            // OkHttp answers an only-if-cached request it cannot satisfy with a synthetic 504, so
            // 504 means no usable copy.
            val cached = chain.proceed(onlyCachedCopy(request))
            if (cached.code != 504) return@Interceptor cached
            // Close the unused response before throwing.
            cached.close()
            throw IOException("Offline and this content has not been loaded before.")
        }
        try {
            chain.proceed(request)
        } catch (stall: IOException) {
            // Backend unreachable, but a recently-downloaded copy may still exist.
            try {
                val cached = chain.proceed(onlyCachedCopy(request))
                if (cached.code != 504) return@Interceptor cached
                cached.close()
            } catch (_: IOException) {
                // Cache read failed - keep the original transport error.
            }
            // With no cached copy, the caller sees the original network failure.
            throw stall
        }
    }

    private fun cacheHeaderInterceptor() = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val request = chain.request()
        // Only 200 responses to eligible GETs are rewritten; everything else keeps the backend's
        // headers.
        if (response.code != 200 || !isOfflineCacheableGet(request.method, request.url.encodedPath)) return@Interceptor response
        // Replace backend Pragma and Cache-Control hints with a single
        // short TTL so the response can be stored and reused.
        response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=300")
            .build()
    }

    private fun retrofit(client: OkHttpClient): KpnApi = Retrofit.Builder()
        .baseUrl(canonical)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(KpnApi::class.java)

    /**
     * Builds another Retrofit service against the same authenticated [client].
     */
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(canonical)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(service)

    /** Run an API call, mapping failures to typed [Result.Err]. */
    suspend fun <T> safe(block: suspend () -> T): Result<T> {
        return try {
            val value = block()
            // A Response return value does not throw on non-2xx, so it is mapped like any other
            // HTTP failure.
            if (value is retrofit2.Response<*> && !value.isSuccessful) {
                throw HttpException(value)
            }
            Result.Ok(value)
        } catch (cancellation: CancellationException) {
            // Rethrown so that cancelling the caller is not reported as an error result.
            throw cancellation
        } catch (http: HttpException) {
            val errorBody = http.response()?.errorBody()
            // A body that cannot be read becomes null instead of a second failure.
            val rawError = runCatching { errorBody?.string() }.getOrNull()
            // A 404 with an HTML body means the route is absent, not that the item is missing.
            val endpointMissing = http.code() == 404 && (
                errorBody?.contentType()?.subtype == "html" ||
                    rawError?.trimStart()?.startsWith("<!doctype html>", ignoreCase = true) == true
            )
            // Spec-shaped servers return {"error": {...}} and get their code,
            // message and details. Other errors may instead use a top-level
            // "detail" string; preserve that message.
            val envelope = rawError?.let {
                try {
                    moshi.adapter(ApiErrorEnvelope::class.java).fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }
            // The "detail" form is tried only when the envelope parse gave nothing.
            val legacyMessage = if (envelope == null && rawError != null) {
                try {
                    moshi.adapter<Map<String, Any?>>(
                        Types.newParameterizedType(
                            Map::class.java,
                            String::class.java,
                            Any::class.java,
                        ),
                    ).fromJson(rawError)?.get("detail")?.let { it as? String }
                        ?.takeIf { it.isNotBlank() }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            val details = validationFields(envelope?.error?.details)
            val message = when {
                // Redirects are not followed, so a 3xx arrives here as a failure.
                http.code() in 300..399 ->
                    "The API redirected this request. Check the configured canonical HTTPS API address."
                endpointMissing ->
                    "This page’s API is not available on the deployed KPN server. The backend update is required."
                else -> envelope?.error?.message
                    ?: legacyMessage
                    ?: details.values.firstOrNull()
                    ?: if (http.code() == 404)
                        "This item could not be found. It may have been removed or is outside your access."
                    else
                        "Request failed (${http.code()})"
            }
            Result.Err(
                code = if (endpointMissing) "endpoint_unavailable" else envelope?.error?.code ?: "http_error",
                message = message,
                status = http.code(),
                fields = details,
            )
        } catch (e: IOException) {
            // This also catches the offline-cache IOException, whose message is replaced by this
            // one.
            Result.Err("network_error", "Unable to reach KPN. Check your connection and try again.")
        } catch (e: Exception) {
            Result.Err("client_error", e.message ?: "Unable to read the server response.")
        }
    }

    /**
     * Sends one JSON request to [path] (resolved against the base URL) and returns the body text.
     * With [auth] it goes through the bearer client, else through the plain transport. A non-2xx
     * answer throws [HttpException], which [safe] maps like any other.
     */
    suspend fun request(method: String, path: String, json: String? = null, auth: Boolean = true): String =
        withContext(Dispatchers.IO) {
            val url = canonical.resolve(path) ?: throw IOException("Invalid API path: $path")
            val body = json?.toRequestBody(JSON) ?: if (method == "GET") null else ByteArray(0).toRequestBody(JSON)
            val call = (if (auth) client else transport).newCall(Request.Builder().url(url).method(method, body).build())
            call.execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw HttpException(retrofit2.Response.error<Any>(text.toResponseBody(response.body?.contentType()), response))
                }
                text
            }
        }

    suspend fun getRaw(path: String): JSONObject = JSONObject(request("GET", path).ifBlank { "{}" })
    suspend fun postRaw(path: String, json: String): JSONObject = JSONObject(request("POST", path, json).ifBlank { "{}" })
    suspend fun post(path: String, body: Any? = null, auth: Boolean = true): String =
        request("POST", path, body?.let { moshi.adapter(Any::class.java).toJson(it) }, auth)

    /** Decodes the answer as [T]; any failure throws. */
    suspend inline fun <reified T> getStrict(path: String): T = decode(request("GET", path))
    suspend inline fun <reified T> postStrict(path: String, body: Any?): T =
        decode(request("POST", path, body?.let { moshi.adapter(Any::class.java).toJson(it) }))
    suspend inline fun <reified T> patchStrict(path: String, body: Any?): T =
        decode(request("PATCH", path, body?.let { moshi.adapter(Any::class.java).toJson(it) }))
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> decode(text: String): T =
        moshi.adapter<T>(typeOf<T>().javaType).fromJson(text.ifBlank { "{}" }) as T

    // Dashboards by role; each throws on failure, for callers that wrap several in one safe block.
    suspend fun secretariat(): DashboardEnvelope = api.secretariatDashboard()
    suspend fun zone(): DashboardEnvelope = api.zoneDashboard()
    suspend fun lga(): DashboardEnvelope = api.lgaDashboard()
    suspend fun ward(): DashboardEnvelope = api.wardDashboard()
    suspend fun community(): DashboardEnvelope = api.communityDashboard()
    suspend fun finance(): DashboardEnvelope = api.financeDashboard()
    suspend fun president(): DashboardEnvelope = api.presidentDashboard()
    suspend fun financeSummary(): FinanceSummary = api.finance()

    /** Applies for a role, or with no [roleId] as a General Member; throws with the server's message on failure. */
    suspend fun submitRoleApplication(roleId: Int?, comment: String?) {
        val r = safe {
            api.submitRoleApplication(mapOf("role_definition" to roleId, "general_member" to (roleId == null), "comment" to comment))
        }
        if (r is Result.Err) throw IOException(r.message)
    }

    suspend fun loadTelegramMembership(): Result<Map<String, Any>> = safe { api.telegramStatus() }

    suspend fun updateArticle(id: Int, body: JsonObject): Result<Article> =
        safe { api.editArticle(id, body.mapNotNull { (k, v) -> v.plain()?.let { k to it } }.toMap()) }

    private fun JsonElement.plain(): Any? = when (this) {
        is JsonNull -> null
        is JsonPrimitive -> if (isString) content else booleanOrNull ?: longOrNull ?: doubleOrNull ?: content
        is JsonArray -> map { it.plain() }
        is JsonObject -> mapValues { it.value.plain() }
    }

    // Staff calls the staff screens make on the client.
    suspend fun promiseDesk(): Result<PromiseDeskListResponse> = StaffRepository.promiseDesk(this)
    suspend fun fetchIctIntelligence(): Result<IctIntelligence> = StaffRepository.ictIntelligence(this)
    suspend fun ictOverview(): Result<IctOverview> = StaffRepository.ictOverview(this)

    private companion object {
        val JSON = "application/json".toMediaType()
    }
}
