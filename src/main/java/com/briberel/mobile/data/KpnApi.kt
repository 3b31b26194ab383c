/*
 * Declares the app's HTTP contract with the backend as a Retrofit interface, so Retrofit builds
 * the implementation at runtime. Each method maps one request to a decoded result: the verb, the
 * relative path, the path and query values, and the body. Nearly all methods are suspend functions
 * that return the decoded body and throw when the server answers with an error status. Methods
 * typed Response<...> instead hand the status back for the caller to check. List endpoints share
 * the Page wrapper and a page number that defaults to 1. Several resources have paired JSON and
 * multipart methods on the same path, and export endpoints stream raw bytes rather than decoding
 * them.
 */
package com.briberel.mobile.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * No path starts with a slash, so Retrofit resolves each one relative to the base URL; that base
 * URL has to end in "/" or its last segment is dropped.
 */
interface KpnApi {
    /**
     * Login yields both tokens, while the two refresh methods below return only a new access token
     * for the refresh token sent.
     */
    @POST("auth/login/") suspend fun login(@Body body: LoginRequest): TokenPair
    @POST("auth/refresh/") suspend fun refresh(@Body body: RefreshRequest): AccessToken
    /**
     * Same endpoint as refresh, but returned as a Call so it can be run with execute() or
     * enqueue() outside a coroutine.
     */
    @POST("auth/refresh/") fun refreshCall(@Body body: RefreshRequest): Call<AccessToken>
    @GET("auth/me/") suspend fun me(): UserDto
    /**
     * Typed Response<Unit>, so an error status does not throw; the caller must check isSuccessful
     * itself.
     */
    @POST("auth/logout/") suspend fun logout(@Body body: LogoutRequest): Response<Unit>
    @POST("auth/password-reset/") suspend fun requestPasswordReset(@Body body: PasswordResetRequest): PasswordResetResponse
    @POST("auth/register/") suspend fun register(@Body body: RegistrationRequest): UserDto
    @Multipart @POST("auth/register/") suspend fun registerPhoto(@PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part photo: MultipartBody.Part): UserDto

    /**
     * Every dashboard variant decodes into the same DashboardEnvelope, so screens can share one
     * parser and pick the endpoint by role.
     */
    @GET("dashboards/me/") suspend fun myDashboard(): DashboardEnvelope
    @GET("dashboards/president/") suspend fun presidentDashboard(): DashboardEnvelope
    @GET("dashboards/secretariat/") suspend fun secretariatDashboard(): DashboardEnvelope
    @GET("dashboards/community/") suspend fun communityDashboard(): DashboardEnvelope
    @GET("dashboards/zone/") suspend fun zoneDashboard(): DashboardEnvelope
    @GET("dashboards/finance/") suspend fun financeDashboard(): DashboardEnvelope
    @GET("dashboards/ward/") suspend fun wardDashboard(): DashboardEnvelope
    @GET("dashboards/lga/") suspend fun lgaDashboard(): DashboardEnvelope

    /**
     * Pages start at 1. A null status or search is left out of the query instead of being sent as empty.
     */
    @GET("members/") suspend fun members(@Query("page") page: Int = 1, @Query("status") status: String? = null, @Query("search") search: String? = null): Page<Member>
    /**
     * Only takes a page; unlike members there are no status or search filters.
     */
    @GET("members/pending/") suspend fun pendingMembers(@Query("page") page: Int = 1): Page<Member>
    @GET("members/{id}/") suspend fun member(@Path("id") id: Int): Member
    @POST("members/{id}/decision/") suspend fun decideMember(@Path("id") id: Int, @Body body: MemberDecision): Member
    /** Sends the member a new invitation to sign in (the server records it as a notification for them). */
    @POST("members/{id}/resend-invite/") suspend fun resendMemberInvite(@Path("id") id: Int): Member
    /**
     * Sends action as a query parameter and adds every entry of values as a further parameter. The
     * matching POST below submits the filled values as a JSON object to the same path.
     */
    @GET("members/{id}/administration/") suspend fun memberAdministration(@Path("id") id: Int, @Query("action") action: String, @QueryMap values: Map<String, String?> = emptyMap()): MemberAdministrationForm
    @POST("members/{id}/administration/") suspend fun administerMember(@Path("id") id: Int, @Body values: Map<String, String>): Member
    @GET("members/export/{format}/") @Streaming suspend fun memberExport(@Path("format") format: String): ResponseBody
    /**
     * Each key of filters becomes a query parameter. Passing the same map to the export and
     * filter-options calls below keeps the list, the file and the choices in step.
     */
    @GET("members/mobilization/") suspend fun mobilization(@QueryMap filters: Map<String, String?>, @Query("page") page: Int = 1): Page<Member>
    @GET("members/mobilization/export/{format}/") @Streaming suspend fun mobilizationExport(@Path("format") format: String, @QueryMap filters: Map<String, String?>): ResponseBody
    @GET("members/mobilization/filters/") suspend fun mobilizationFilters(@QueryMap filters: Map<String, String?>): MobilizationFilters
    @GET("account/id-tag/") @Streaming suspend fun idTagPdf(): ResponseBody
    /**
     * A null tier leaves the filter out, so all roles are listed page by page.
     */
    @GET("roles/") suspend fun roles(@Query("tier") tier: String? = null, @Query("page") page: Int = 1): Page<RoleDefinition>
    /**
     * Defaults to status=FILLED, so a call with no arguments lists only filled seats. Passing
     * status = null drops the filter entirely.
     */
    @GET("leadership/") suspend fun leadershipSeats(
        @Query("page") page: Int = 1,
        @Query("tier") tier: String? = null,
        @Query("status") status: String? = "FILLED",
        @Query("zone") zone: Int? = null,
        @Query("lga") lga: Int? = null,
        @Query("ward") ward: Int? = null,
        @Query("page_size") pageSize: Int? = null
    ): Page<LeadershipSeat>
    @GET("leadership-directory/") suspend fun leaders(@Query("page") page: Int = 1): Page<Leader>
    @GET("leadership/people/{id}/") suspend fun publicPerson(@Path("id") id: Int): PublicPerson
    /**
     * Each null location id is omitted, so vacantRoles() with no arguments asks for vacancies
     * without any zone, LGA or ward filter.
     */
    @GET("registration/vacant-roles/") suspend fun vacantRoles(@Query("zone") zone: Int? = null, @Query("lga") lga: Int? = null, @Query("ward") ward: Int? = null): VacancyResponse
    /**
     * Takes an untyped map that the converter serialises as a JSON object, so field names and
     * types are not checked at compile time. The caller gets only the status back.
     */
    @POST("registration/role-application/") suspend fun submitRoleApplication(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<Unit>
    @GET("advocacy/") suspend fun advocacy(@Query("page") page: Int = 1): Page<Advocacy>

    @GET("reports/") suspend fun reports(@Query("page") page: Int = 1): Page<ReportItem>
    @GET("reports/{id}/") suspend fun report(@Path("id") id: Int): ReportItem
    @POST("reports/") suspend fun createReport(@Body body: ReportCreate): ReportItem
    @POST("reports/{id}/review/") suspend fun reviewReport(@Path("id") id: Int, @Body body: ReportReview): ReportItem
    @POST("reports/{id}/escalate/") suspend fun escalateReport(@Path("id") id: Int): ReportItem
    @GET("reporters/") suspend fun reporters(@Query("page") page: Int = 1): Page<UserDto>
    /**
     * action is written into the path and URL-encoded, so reporterAction(5, "approve") posts to
     * reporters/5/approve/.
     */
    @POST("reporters/{id}/{action}/") suspend fun reporterAction(@Path("id") id: Int, @Path("action") action: String): UserDto
    @GET("community-reports/") suspend fun communityReports(@Query("page") page: Int = 1): Page<CommunityReport>
    @POST("community-reports/") suspend fun createCommunityReport(@Body body: CommunityReport): CommunityReport
    /**
     * Multipart form of createCommunityReport on the same path. Each evidence part carries its own
     * part name, and an empty list sends the fields alone.
     */
    @Multipart @POST("community-reports/") suspend fun createCommunityReportMultipart(@PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part evidence: List<@JvmSuppressWildcards MultipartBody.Part>): CommunityReport
    @POST("community-reports/{id}/review/") suspend fun reviewCommunityReport(@Path("id") id: Int, @Body body: CommunityReportDecision): CommunityReport
    @GET("discipline/") suspend fun discipline(@Query("page") page: Int = 1): Page<Discipline>
    @POST("discipline/") suspend fun createDiscipline(@Body body: Discipline): Discipline
    /**
     * Returns Response<Discipline>, so an error status arrives as a value; the body is null
     * whenever isSuccessful is false.
     */
    @POST("discipline/{id}/decision/") suspend fun decideDiscipline(@Path("id") id: Int, @Body body: DisciplineDecision): Response<Discipline>
    @GET("discipline/{id}/legal-opinion/draft/") suspend fun legalOpinionDraft(@Path("id") id: Int): LegalOpinionDraft
    /**
     * PUT replaces the stored draft and returns it. Submitting with the POST below uses the same
     * request type but returns the updated Discipline case.
     */
    @PUT("discipline/{id}/legal-opinion/draft/") suspend fun saveLegalOpinionDraft(@Path("id") id: Int, @Body body: LegalOpinionRequest): LegalOpinionDraft
    @POST("discipline/{id}/legal-opinion/") suspend fun submitLegalOpinion(@Path("id") id: Int, @Body body: LegalOpinionRequest): Discipline

    @GET("events/") suspend fun events(@Query("page") page: Int = 1): Page<EventItem>
    @GET("events/{id}/") suspend fun event(@Path("id") id: Int): EventItem
    @POST("events/") suspend fun createEvent(@Body body: EventItem): EventItem
    @PATCH("events/{id}/") suspend fun editEvent(@Path("id") id: Int, @Body body: EventItem): EventItem
    @GET("events/{id}/attendance/") suspend fun eventAttendance(@Path("id") id: Int): List<AttendanceRecord>
    /**
     * The whole attendance set is sent with PUT, and the server's resulting records come back.
     */
    @PUT("events/{id}/attendance/") suspend fun attendance(@Path("id") id: Int, @Body body: AttendanceRequest): List<AttendanceRecord>
    @GET("events/{id}/minutes/") suspend fun minutes(@Path("id") id: Int): MeetingMinutes
    @PUT("events/{id}/minutes/") suspend fun saveMinutes(@Path("id") id: Int, @Body body: MeetingMinutes): MeetingMinutes
    /**
     * Ward meetings mirror the event methods: a paged list, attendance read and written as a
     * whole, and create with POST and partial edit with PATCH.
     */
    @GET("ward-meetings/") suspend fun wardMeetings(@Query("page") page: Int = 1): Page<WardMeeting>
    @GET("ward-meetings/{id}/attendance/") suspend fun wardAttendance(@Path("id") id: Int): List<AttendanceRecord>
    @PUT("ward-meetings/{id}/attendance/") suspend fun saveWardAttendance(@Path("id") id: Int, @Body body: AttendanceRequest): List<AttendanceRecord>
    @POST("ward-meetings/") suspend fun createWardMeeting(@Body body: WardMeeting): WardMeeting
    @PATCH("ward-meetings/{id}/") suspend fun editWardMeeting(@Path("id") id: Int, @Body body: WardMeeting): WardMeeting
    @GET("notifications/") suspend fun notifications(@Query("page") page: Int = 1): Page<NotificationItem>
    @GET("notifications/summary/") suspend fun notificationSummary(): NotificationSummary
    @POST("notifications/{id}/read/") suspend fun readNotification(@Path("id") id: Int): Response<Unit>
    @POST("notifications/read-all/") suspend fun readAll(): Response<Unit>
    /**
     * The delete action lives at its own delete/ sub-path, and success is judged from the returned
     * status only.
     */
    @DELETE("notifications/{id}/delete/") suspend fun deleteNotification(@Path("id") id: Int): Response<Unit>
    /**
     * Sends a map of boolean flags for one notification. The reply is left as an untyped map, so
     * callers must cast what they read.
     */
    @POST("notifications/{id}/state/") suspend fun notificationState(@Path("id") id: Int, @Body state: Map<String, @JvmSuppressWildcards Boolean>): Map<String, @JvmSuppressWildcards Any?>

    @GET("finance/expenses/") suspend fun expenses(@Query("page") page: Int = 1): Page<Expense>
    @POST("finance/expenses/") suspend fun createExpense(@Body body: Expense): Expense
    @GET("finance/summary/") suspend fun finance(): FinanceSummary
    @GET("finance/donations/") suspend fun donations(@Query("page") page: Int = 1): Page<Donation>
    @POST("finance/donations/") suspend fun createDonation(@Body body: Donation): Donation
    /**
     * Verify, reject and record are separate POSTs on one donation. Only reject carries a body, a
     * string map sent as a JSON object.
     */
    @POST("finance/donations/{id}/verify/") suspend fun verifyDonation(@Path("id") id: Int): Donation
    @POST("finance/donations/{id}/reject/") suspend fun rejectDonation(@Path("id") id: Int, @Body body: Map<String, String>): Donation
    @POST("finance/donations/{id}/record/") suspend fun recordDonation(@Path("id") id: Int): Donation
    @GET("finance/reports/") suspend fun financialReports(@Query("page") page: Int = 1): Page<FinancialReportDto>
    @POST("finance/reports/") suspend fun createFinancialReport(@Body body: FinancialReportDto): FinancialReportDto
    @GET("audit-reports/") suspend fun auditReports(@Query("page") page: Int = 1): Page<AuditReportDto>
    @POST("audit-reports/") suspend fun createAuditReport(@Body body: AuditReportDto): AuditReportDto
    /**
     * Creating an audit report and submitting it are two calls; submit takes only the id.
     */
    @POST("audit-reports/{id}/submit/") suspend fun submitAuditReport(@Path("id") id: Int): AuditReportDto

    /**
     * mine is non-null, so it is always sent, as mine=false when left at its default.
     */
    @GET("announcements/") suspend fun announcements(@Query("mine") mine: Boolean = false, @Query("page") page: Int = 1): Page<AnnouncementDto>
    @GET("announcements/{id}/") suspend fun announcement(@Path("id") id: Int): AnnouncementDto
    @POST("announcements/") suspend fun createAnnouncement(@Body body: AnnouncementDto): AnnouncementDto
    @PUT("announcements/{id}/") suspend fun updateAnnouncement(@Path("id") id: Int, @Body body: AnnouncementDto): AnnouncementDto
    @DELETE("announcements/{id}/") suspend fun deleteAnnouncement(@Path("id") id: Int): Response<Unit>
    @GET("announcements/received/") suspend fun receivedAnnouncements(@Query("page") page: Int = 1): Page<AnnouncementDto>
    /**
     * Marking as read returns the updated announcement rather than a bare status.
     */
    @POST("announcements/{id}/read/") suspend fun markAnnouncementRead(@Path("id") id: Int): AnnouncementDto

    @GET("media/review/") suspend fun mediaQueue(@Query("page") page: Int = 1): Page<MediaItem>
    /**
     * The decision body is a plain string map sent as JSON, the same shape decideArticle uses.
     */
    @POST("media/{id}/decision/") suspend fun decideMedia(@Path("id") id: Int, @Body body: Map<String, String>): MediaItem
    @GET("gallery/") suspend fun gallery(@Query("page") page: Int = 1): Page<MediaItem>
    @GET("articles/mine/") suspend fun myArticles(@Query("page") page: Int = 1): Page<Article>
    @GET("articles/mine/{id}/") suspend fun myArticle(@Path("id") id: Int): Article
    /**
     * JSON and multipart variants exist for both create and edit on articles/mine/. The multipart
     * ones send the form fields as a part map plus a list of file parts.
     */
    @POST("articles/mine/") suspend fun createArticle(@Body body: Map<String, @JvmSuppressWildcards Any>): Article
    @Multipart @POST("articles/mine/") suspend fun createArticleMultipart(@PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: List<@JvmSuppressWildcards MultipartBody.Part>): Article
    @PATCH("articles/mine/{id}/") suspend fun editArticle(@Path("id") id: Int, @Body body: Map<String, @JvmSuppressWildcards Any>): Article
    @Multipart @PATCH("articles/mine/{id}/") suspend fun editArticleMultipart(@Path("id") id: Int, @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: List<@JvmSuppressWildcards MultipartBody.Part>): Article
    /**
     * Submitting is a separate POST on articles/{id}/submit/, outside the mine/ path used for
     * drafts.
     */
    @POST("articles/{id}/submit/") suspend fun submitArticle(@Path("id") id: Int): Article
    @DELETE("articles/mine/{id}/") suspend fun deleteArticle(@Path("id") id: Int): Response<Unit>
    @GET("articles/review/") suspend fun articleQueue(@Query("page") page: Int = 1): Page<Article>
    @POST("articles/{id}/decision/") suspend fun decideArticle(@Path("id") id: Int, @Body body: Map<String, String>): Article

    @GET("civic/") suspend fun civic(@Query("page") page: Int = 1): Page<Article>
    @GET("civic/community-voice/") suspend fun communityVoice(@Query("page") page: Int = 1): Page<CommunityVoiceItem>
    /**
     * category and q are left out when null, so the default call returns the unfiltered first
     * page.
     */
    @GET("newsroom/") suspend fun articles(@Query("page") page: Int = 1, @Query("category") category: String? = null, @Query("q") q: String? = null): Page<Article>
    /**
     * The slug is URL-encoded into the path, so it can contain characters that would otherwise
     * break the URL.
     */
    @GET("newsroom/{slug}/") suspend fun article(@Path("slug") slug: String): Article

    @GET("impact/") suspend fun impact(): Impact
    @GET("community/") suspend fun initiatives(@Query("page") page: Int = 1): Page<Initiative>
    @GET("opportunities/") suspend fun opportunities(@Query("page") page: Int = 1, @Query("category") category: String? = null, @Query("status") status: String? = null): Page<Opportunity>
    @GET("content/home/") suspend fun homeContent(): HomeContent
    @GET("content/about/") suspend fun about(): ContentPage
    @GET("content/faq/") suspend fun faq(@Query("page") page: Int = 1): Page<FaqItem>
    @GET("content/support/") suspend fun support(): ContentPage
    @GET("content/code-of-conduct/") suspend fun codeOfConduct(): ContentPage
    @GET("content/contact/") suspend fun contact(): ContentPage
    @POST("content/contact/") suspend fun sendContact(@Body body: ContactRequest): Map<String, String>

    /**
     * kind picks the program family through the path, and every program method below takes it
     * first.
     */
    @GET("programs/{kind}/") suspend fun programs(@Path("kind") kind: String, @Query("page") page: Int = 1): Page<ProgramItem>
    @POST("programs/{kind}/") suspend fun createProgram(@Path("kind") kind: String, @Body body: ProgramItem): ProgramItem
    @PATCH("programs/{kind}/{id}/") suspend fun editProgram(@Path("kind") kind: String, @Path("id") id: Int, @Body body: ProgramItem): ProgramItem
    @GET("programs/{kind}/{id}/participants/") suspend fun programParticipants(@Path("kind") kind: String, @Path("id") id: Int): ParticipantSet
    /**
     * Participants are replaced as a whole set with PUT, and the saved set is echoed back.
     */
    @PUT("programs/{kind}/{id}/participants/") suspend fun saveParticipants(@Path("kind") kind: String, @Path("id") id: Int, @Body body: ParticipantSet): ParticipantSet
    @GET("outreach/") suspend fun outreachList(@Query("page") page: Int = 1): Page<CommunityOutreach>
    @POST("outreach/") suspend fun createOutreach(@Body body: CommunityOutreach): CommunityOutreach
    @GET("outreach/{id}/") suspend fun outreach(@Path("id") id: Int): CommunityOutreach
    @GET("patrons/") suspend fun patrons(@Query("page") page: Int = 1): Page<Patron>
    /**
     * Management resources come back as untyped maps because kind selects differently shaped
     * records. resourceCatalog below is the typed description of the kinds.
     */
    @GET("management/{kind}/") suspend fun resources(@Path("kind") kind: String, @Query("page") page: Int = 1): Page<Map<String, @JvmSuppressWildcards Any>>
    @POST("management/{kind}/") @Multipart suspend fun createResource(@Path("kind") kind: String, @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: List<@JvmSuppressWildcards MultipartBody.Part>): Map<String, @JvmSuppressWildcards Any>
    @PATCH("management/{kind}/{id}/") @Multipart suspend fun editResource(@Path("kind") kind: String, @Path("id") id: Int, @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: List<@JvmSuppressWildcards MultipartBody.Part>): Map<String, @JvmSuppressWildcards Any>
    @DELETE("management/{kind}/{id}/") suspend fun deleteResource(@Path("kind") kind: String, @Path("id") id: Int): Response<Unit>
    @GET("management/catalog/") suspend fun resourceCatalog(): ResourceCatalog

    @GET("locations/zones/") suspend fun zones(@Query("page") page: Int = 1): Page<Zone>
    /**
     * zone has no default, so callers must pass it; a null zone omits the filter and lists LGAs
     * across zones.
     */
    @GET("locations/lgas/") suspend fun lgas(@Query("zone") zone: Int?, @Query("page") page: Int = 1): Page<Lga>
    /**
     * Unlike lgas, the parent lga is a non-null Int here, so a ward lookup always carries an LGA
     * filter.
     */
    @GET("locations/wards/") suspend fun wards(@Query("lga") lga: Int, @Query("page") page: Int = 1): Page<Ward>

    @POST("devices/") suspend fun registerDevice(@Body body: DeviceRegistration): DeviceRegistration
    /**
     * Takes no page argument, so only the page the server returns by default is fetched.
     */
    @GET("devices/") suspend fun devices(): Page<DeviceRegistration>
    @DELETE("devices/{id}/") suspend fun removeDevice(@Path("id") id: Int): Response<Unit>
    /**
     * Deactivation identifies the device through the request body, while removeDevice above
     * deletes by numeric id.
     */
    @POST("devices/deactivate/") suspend fun deactivateDevice(@Body body: DeviceDeactivateRequest): Response<Unit>

    /**
     * Linking is a POST with no body that returns a TelegramLink. Status comes back as an untyped
     * map.
     */
    @POST("telegram/link/") suspend fun telegramLink(): TelegramLink
    @GET("telegram/status/") suspend fun telegramStatus(): Map<String, @JvmSuppressWildcards Any>
    @POST("telegram/disconnect/") suspend fun telegramDisconnect(): Response<Unit>
    @POST("profile/password/") suspend fun changePassword(@Body body: PasswordChange): Response<Unit>
    @GET("profile/") suspend fun profile(): ProfileDto
    /**
     * updateProfile sends only the string fields given, as a PATCH. updateProfilePhoto below sends
     * the same endpoint a multipart form with the photo part.
     */
    @PATCH("profile/") suspend fun updateProfile(@Body body: Map<String, String>): ProfileDto
    @Multipart @PATCH("profile/") suspend fun updateProfilePhoto(@PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part photo: MultipartBody.Part): ProfileDto
    /**
     * The reply is decoded as a string-to-string map rather than a typed object.
     */
    @Multipart @POST("articles/images/") suspend fun uploadArticleImage(@Part image: MultipartBody.Part): Map<String, @JvmSuppressWildcards String>
    /**
     * title, description and media_type are sent as named parts. The file part has no name in the
     * annotation, so the MultipartBody.Part must carry its own.
     */
    @Multipart @POST("media/mine/") suspend fun uploadMedia(@Part file: MultipartBody.Part, @Part("title") title: RequestBody, @Part("description") description: RequestBody, @Part("media_type") type: RequestBody): MediaItem
    @GET("media/mine/") suspend fun myMedia(@Query("page") page: Int = 1): Page<MediaItem>

}
