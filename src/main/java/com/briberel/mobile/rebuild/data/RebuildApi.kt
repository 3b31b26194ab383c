/*
 * Declares Retrofit endpoints as suspend functions. Each call issues one HTTP request against a
 * path relative to the client's base URL, and the JSON body is parsed into the declared model
 * type. List calls take a page number that defaults to 1 and return a Page of items. Detail calls
 * put a slug or numeric id into the path. A nullable query argument left at null is dropped from
 * the URL, so every filter is optional, while non-null arguments such as page are always sent.
 */
package com.briberel.mobile.rebuild.data

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface RebuildApi {

    /**
     * Both filters are independent and may be combined. Omitting both lists every signal for the
     * requested page.
     */
    @GET("signals/")
    suspend fun signals(
        @Query("page") page: Int = 1,
        @Query("theme") theme: String? = null,
        @Query("confidence") confidence: String? = null,
    ): Page<SignalItem>

    @GET("signals/{slug}/")
    suspend fun signal(@Path("slug") slug: String): SignalDetail

    @GET("promises/")
    suspend fun promises(
        @Query("page") page: Int = 1,
        @Query("q") q: String? = null,
        @Query("sector") sector: String? = null,
        @Query("status") status: String? = null,
        @Query("lga") lga: Int? = null,
        @Query("institution") institution: Int? = null,
    ): Page<PromiseItem>

    /**
     * The id is a numeric path segment, unlike signal and impactFile, which are keyed by slug
     * strings.
     */
    @GET("promises/{id}/")
    suspend fun promise(@Path("id") id: Int): PromiseDetail

    @GET("projects/")
    suspend fun projects(
        @Query("page") page: Int = 1,
        @Query("q") q: String? = null,
        @Query("status") status: String? = null,
        @Query("sector") sector: String? = null,
        @Query("lga") lga: Int? = null,
        @Query("institution") institution: Int? = null,
    ): Page<ProjectItem>

    @GET("projects/{id}/")
    suspend fun project(@Path("id") id: Int): ProjectDetail

    @GET("impact/")
    suspend fun impactV2(): ImpactV2

    @GET("impact/rankings/")
    suspend fun impactRankings(): RankingsResponse

    @GET("opportunities/archive/")
    suspend fun opportunitiesArchive(
        @Query("page") page: Int = 1,
        @Query("category") category: String? = null,
    ): Page<OpportunityArchiveItem>

    /**
     * The body is serialized by the Retrofit converter. The slug goes into the path, so it must
     * not contain a slash, or it would change the route.
     */
    @POST("opportunities/{slug}/report/")
    suspend fun reportOpportunity(
        @Path("slug") slug: String,
        @Body body: OpportunityReportRequest,
    ): OpportunityReportResponse

    @POST("advocacy/{id}/decision/")
    suspend fun advocacyDecision(
        @Path("id") id: Int,
        @Body body: AdvocacyDecisionRequest,
    ): Advocacy

    /**
     * The parameter order differs from most list calls because search comes before page, so
     * positional callers must match it. page_size is always sent, as 50 unless overridden, whereas
     * search is left out when null.
     */
    @GET("members/")
    suspend fun memberSearch(
        @Query("search") search: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 50,
    ): Page<Member>

    @GET("field-reports/")
    suspend fun fieldReports(@Query("page") page: Int = 1): Page<FieldReport>

    /**
     * month is passed through as an opaque string, and no format is checked here. When it is null,
     * the request carries only page.
     */
    @GET("events/calendar/")
    suspend fun eventsCalendar(
        @Query("month") month: String? = null,
        @Query("page") page: Int = 1,
    ): Page<EventItem>

    @GET("events/minutes/")
    suspend fun eventsMinutes(@Query("page") page: Int = 1): Page<MeetingMinutes>

    @GET("devices/")
    suspend fun devices(@Query("page") page: Int = 1): Page<DeviceRow>

    @GET("events/attendance/logs/")
    suspend fun attendanceLogs(@Query("page") page: Int = 1): Page<AttendanceLogRow>

    @POST("announcements/")
    suspend fun createAnnouncement(@Body body: AnnouncementCreate): AnnouncementDto

    /**
     * tier is optional and listed first, so a call with a single Int argument needs the parameter
     * name page.
     */
    @GET("members/pending/")
    suspend fun pendingMembers(
        @Query("tier") tier: String? = null,
        @Query("page") page: Int = 1,
    ): Page<Member>

    /**
     * This shares its path with createFieldReportMultipart. This variant sends a JSON body, and
     * the other sends form parts plus an optional file.
     */
    @POST("field-reports/")
    suspend fun createFieldReport(@Body body: FieldReportCreate): FieldReport

    @Multipart
    @POST("field-reports/")
    suspend fun createFieldReportMultipart(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photo: MultipartBody.Part?,
    ): FieldReport

    /**
     * All eleven parameters have defaults, so callers should use named arguments. Dates are plain
     * strings whose format is not checked. The numeric location filters are sent only when
     * non-null.
     */
    @GET("archive/")
    suspend fun archive(
        @Query("q") q: String? = null,
        @Query("type") type: String? = null,
        @Query("topic") topic: String? = null,
        @Query("category") category: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
        @Query("lga") lga: Int? = null,
        @Query("zone") zone: Int? = null,
        @Query("ward") ward: Int? = null,
        @Query("institution") institution: Int? = null,
        @Query("page") page: Int = 1,
    ): ArchiveResponse

    @GET("impact-files/")
    suspend fun impactFiles(
        @Query("page") page: Int = 1,
        @Query("category") category: String? = null,
    ): Page<ImpactFileItem>

    @GET("impact-files/{slug}/")
    suspend fun impactFile(@Path("slug") slug: String): ImpactFileDetail

    /**
     * The index is fetched without a page parameter. Paging applies only per LGA through lgaNews.
     */
    @GET("lgas/news/")
    suspend fun lgaNewsIndex(): LgaNewsIndex

    /**
     * The response is paged by query even though its type is not a Page wrapper.
     */
    @GET("lgas/news/{slug}/")
    suspend fun lgaNews(
        @Path("slug") slug: String,
        @Query("page") page: Int = 1,
    ): LgaNewsDetail

}
