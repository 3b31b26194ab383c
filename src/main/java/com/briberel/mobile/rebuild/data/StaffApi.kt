/*
 * Declares the Retrofit service behind the staff screens: editorial sources, ICT dashboards,
 * alerts and briefings, the intelligence desk and clusters, geo aliases, the security desk and
 * incidents, promises, projects and evidence, story desk actions, redaction and generic management
 * lists. Every method is a suspend function and must be called from a coroutine. Except for
 * aliasDelete, each call returns the decoded body or throws when the HTTP status is not
 * successful. Paths are relative, so they resolve against the base URL of the Retrofit instance
 * that creates this interface. Paged calls default to page 1, and nullable query parameters are
 * dropped from the URL when null, so callers pass only the filters they need.
 */
package com.briberel.mobile.rebuild.data

import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ResourceCatalog
import okhttp3.MultipartBody
import okhttp3.RequestBody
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

/**
 * Staff endpoints: editorial, ICT, intelligence desks, story-intelligence
 * and generic management resources.
 */
interface StaffApi {
    @GET("editorial/")
    suspend fun editorialOverview(): EditorialOverview

    @GET("editorial/{id}/")
    suspend fun editorialItem(@Path("id") id: Int): EditorialItemDetail

    @GET("editorial/sources/")
    suspend fun editorialSources(): StaffResults<EditorialSourceRow>

    /**
     * Create and update take the same EditorialSourceSaveRequest. Create posts it to the
     * collection path, while update sends it with PUT to the path of the source with the given id.
     */
    @POST("editorial/sources/")
    suspend fun editorialSourceCreate(@Body body: EditorialSourceSaveRequest): EditorialSourceRow

    @PUT("editorial/sources/{id}/")
    suspend fun editorialSourceUpdate(
        @Path("id") id: Int,
        @Body body: EditorialSourceSaveRequest,
    ): EditorialSourceRow

    /**
     * Sends no body, so the id in the path is the only input. The returned row shows the source
     * after approval.
     */
    @POST("editorial/sources/{id}/approve/")
    suspend fun editorialSourceApprove(@Path("id") id: Int): EditorialSourceRow

    @GET("ict/leadership/")
    suspend fun ictLeadership(): StaffResults<IctLeadershipRow>

    @GET("ict/intelligence/")
    suspend fun ictIntelligence(): IctIntelligence

    @GET("ict/overview/")
    suspend fun ictOverview(): IctOverview

    @GET("ict/telegram/")
    suspend fun ictTelegram(): IctTelegram

    @GET("ict/members/")
    suspend fun ictMembers(): IctMembers

    @GET("story-intelligence/radar/")
    suspend fun radar(): RadarResponse

    @GET("intelligence/alerts/")
    suspend fun myAlerts(@Query("page") page: Int = 1): MyAlertsResponse

    /**
     * Sends an empty POST, so the alert is chosen only by its id in the path.
     */
    @POST("intelligence/alerts/{id}/read/")
    suspend fun alertRead(@Path("id") id: Int): AlertReadResponse

    @GET("intelligence/alert-rules/")
    suspend fun alertRules(): AlertRuleListResponse

    @GET("intelligence/alert-rules/{id}/")
    suspend fun alertRule(@Path("id") id: Int): AlertRuleRow

    /**
     * Unlike editorial sources, create and update use separate request types,
     * AlertRuleCreateRequest and AlertRuleUpdateRequest.
     */
    @POST("intelligence/alert-rules/")
    suspend fun alertRuleCreate(@Body body: AlertRuleCreateRequest): AlertRuleRow

    @PUT("intelligence/alert-rules/{id}/")
    suspend fun alertRuleUpdate(
        @Path("id") id: Int,
        @Body body: AlertRuleUpdateRequest,
    ): AlertRuleRow

    @GET("intelligence/briefings/")
    suspend fun briefings(@Query("page") page: Int = 1): Page<BriefingRow>

    @GET("intelligence/briefings/{id}/")
    suspend fun briefing(@Path("id") id: Int): BriefingDetail

    @POST("intelligence/briefings/generate/")
    suspend fun briefingGenerate(@Body body: BriefingGenerateRequest): BriefingRow

    /**
     * Sends no body and acts on the briefing named by id. This is separate from briefingGenerate,
     * so a briefing must exist before it can be sent this way.
     */
    @POST("intelligence/briefings/{id}/telegram/")
    suspend fun briefingTelegram(@Path("id") id: Int): BriefingTelegramResponse

    // ── Tracking map and intelligence desk ──────────────────────────
    @GET("intelligence/map/")
    suspend fun trackingMap(): TrackingMapResponse

    /**
     * Filters are strings here and are added only when non-null. For example, deskList(page = 2,
     * relevance = r) sends page=2 and relevance only, and omits state, category and lga.
     */
    @GET("intelligence/desk/")
    suspend fun deskList(
        @Query("page") page: Int = 1,
        @Query("state") state: String? = null,
        @Query("relevance") relevance: String? = null,
        @Query("category") category: String? = null,
        @Query("lga") lga: String? = null,
    ): DeskListResponse

    /**
     * ref is a String path value that Retrofit URL-encodes. A ref containing a slash is sent as
     * %2F and stays one path segment.
     */
    @GET("intelligence/desk/{ref}/")
    suspend fun deskDetail(@Path("ref") ref: String): DeskUnitDetail

    /**
     * Returns the same DeskUnitDetail type as deskDetail, so the result can replace the unit
     * already on screen without another fetch.
     */
    @POST("intelligence/desk/{ref}/transition/")
    suspend fun deskTransition(
        @Path("ref") ref: String,
        @Body body: DeskTransitionRequest,
    ): DeskUnitDetail

    @POST("intelligence/desk/{ref}/convert/")
    suspend fun deskConvert(
        @Path("ref") ref: String,
        @Body body: DeskConvertRequest,
    ): DeskConvertResponse

    /**
     * Unlike deskList, the category and lga filters here are Int values, and each is sent only
     * when non-null.
     */
    @GET("intelligence/clusters/")
    suspend fun clusters(
        @Query("page") page: Int = 1,
        @Query("category") category: Int? = null,
        @Query("lga") lga: Int? = null,
    ): Page<ClusterRow>

    @GET("intelligence/clusters/{id}/")
    suspend fun cluster(@Path("id") id: Int): ClusterDetail

    @POST("intelligence/clusters/{id}/merge/")
    suspend fun clusterMerge(
        @Path("id") id: Int,
        @Body body: ClusterMergeRequest,
    ): ClusterMergeResponse

    @POST("intelligence/clusters/{id}/split/")
    suspend fun clusterSplit(
        @Path("id") id: Int,
        @Body body: ClusterSplitRequest,
    ): ClusterSplitResponse

    // ── Governance / specialist / status ──
    @GET("intelligence/overview/")
    suspend fun intelOverview(): IntelOverview

    /**
     * The Kotlin parameter limit is sent as page_size. Leaving it null omits the parameter, and
     * the server then chooses the page size.
     */
    @GET("intelligence/items/")
    suspend fun intelItems(
        @Query("page") page: Int = 1,
        @Query("source") source: Int? = null,
        @Query("status") status: String? = null,
        @Query("relevance") relevance: String? = null,
        @Query("state") state: String? = null,
        @Query("category") category: String? = null,
        @Query("lga") lga: Int? = null,
        @Query("page_size") limit: Int? = null,
    ): Page<CollectedItem>

    @GET("intelligence/runs/")
    suspend fun runs(@Query("page") page: Int = 1): Page<CollectionRun>

    /**
     * Posts no body. The response is the CollectionRun record for this trigger, the same type that
     * runs pages through.
     */
    @POST("intelligence/runs/trigger/")
    suspend fun runTrigger(): CollectionRun

    @GET("intelligence/sources/")
    suspend fun intelSources(): IntelSourceListResponse

    /**
     * There is only a POST with no id in the path, so create and edit both go through this one
     * call.
     */
    @POST("intelligence/sources/")
    suspend fun intelSourceSave(@Body body: IntelSourceSaveRequest): IntelSource

    @GET("intelligence/aliases/")
    suspend fun aliases(
        @Query("page") page: Int = 1,
        @Query("status") status: String? = null,
    ): Page<GeoAliasRow>

    @POST("intelligence/aliases/")
    suspend fun aliasCreate(@Body body: AliasCreateRequest): GeoAliasRow

    /**
     * Returns Response<Unit>, so the body is discarded and a failed status does not throw. The
     * caller must check the Response to learn whether the delete succeeded.
     */
    @DELETE("intelligence/aliases/{id}/")
    suspend fun aliasDelete(@Path("id") id: Int): Response<Unit>

    @POST("intelligence/aliases/{id}/review/")
    suspend fun aliasReview(
        @Path("id") id: Int,
        @Body body: AliasReviewRequest,
    ): AliasReviewResponse

    @GET("intelligence/security/")
    suspend fun securityDesk(): SecurityDeskResponse

    @GET("intelligence/security/{ref}/")
    suspend fun securityUnit(@Path("ref") ref: String): SecurityUnitDetail

    /**
     * Takes the same DeskTransitionRequest as deskTransition, but returns the security desk's own
     * SecurityUnitDetail.
     */
    @POST("intelligence/security/{ref}/transition/")
    suspend fun securityTransition(
        @Path("ref") ref: String,
        @Body body: DeskTransitionRequest,
    ): SecurityUnitDetail

    /** Working copy of a security desk unit, addressed by `kind` and `pk`. */
    @GET("intelligence/security/{kind}/{pk}/working-copy/")
    suspend fun securityWorkingCopy(
        @Path("kind") kind: String,
        @Path("pk") pk: Int,
    ): WorkingCopyDto

    /**
     * Posts to the same path that securityWorkingCopy reads. It returns the resulting
     * WorkingCopyDto, so the caller does not need to read it again.
     */
    @POST("intelligence/security/{kind}/{pk}/working-copy/")
    suspend fun securityWorkingCopyUpdate(
        @Path("kind") kind: String,
        @Path("pk") pk: Int,
        @Body body: WorkingCopyUpdateRequest,
    ): WorkingCopyDto

    @GET("intelligence/lgas/")
    suspend fun intelLgas(): StaffResults<IntelLgaRow>

    /**
     * The LGA detail is addressed by slug, while clusters and intelItems filter LGAs by an Int.
     */
    @GET("intelligence/lgas/{slug}/")
    suspend fun intelLga(@Path("slug") slug: String): IntelLgaDetail

    // ── Reference library / hierarchy ─────────────────────────────────
    @POST("intelligence/article-locations/")
    suspend fun articleLocationCreate(
        @Body body: ArticleLocationCreateRequest,
    ): ArticleLocationCreateResponse

    @GET("intelligence/article-locations/")
    suspend fun articleLocations(
        @Query("q") q: String? = null,
    ): ArticleLocationListResponse

    /**
     * Creates a community under the LGA named by slug. Like districtCreate, it returns a small
     * reference instead of the full LGA.
     */
    @POST("intelligence/lgas/{slug}/communities/")
    suspend fun communityCreate(
        @Path("slug") slug: String,
        @Body body: CommunityCreateRequest,
    ): CommunityRef

    @POST("intelligence/lgas/{slug}/districts/")
    suspend fun districtCreate(
        @Path("slug") slug: String,
        @Body body: DistrictCreateRequest,
    ): NamedRef

    @POST("story-intelligence/promises/institutions/")
    suspend fun institutionCreate(
        @Body body: InstitutionCreateRequest,
    ): InstitutionRef

    // ── Transparency tracker desk: promises and project evidence ──────
    @GET("story-intelligence/promises/desk/")
    suspend fun promiseDesk(@Query("page") page: Int = 1): PromiseDeskListResponse

    @POST("story-intelligence/promises/")
    suspend fun promiseCreate(@Body body: PromiseSaveRequest): PromiseDetail

    @Multipart
    @POST("story-intelligence/promises/")
    suspend fun promiseCreateMultipart(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part image: MultipartBody.Part?,
    ): PromiseDetail

    @GET("story-intelligence/promises/{id}/desk/")
    suspend fun promiseDeskDetail(@Path("id") id: Int): PromiseDeskDetail

    /**
     * Sends the same PromiseSaveRequest used to create a promise, but with PATCH to the desk path
     * of the promise with the given id.
     */
    @PATCH("story-intelligence/promises/{id}/desk/")
    suspend fun promiseDeskEdit(
        @Path("id") id: Int,
        @Body body: PromiseSaveRequest,
    ): PromiseDetail

    @POST("story-intelligence/promises/{id}/status/")
    suspend fun promiseStatus(
        @Path("id") id: Int,
        @Body body: PromiseStatusRequest,
    ): PromiseDetail

    @POST("story-intelligence/promises/{id}/updates/")
    suspend fun promiseUpdateAdd(
        @Path("id") id: Int,
        @Body body: PromiseUpdateRequest,
    ): PromiseUpdateResponse

    @GET("intelligence/projects/{id}/evidence/")
    suspend fun projectEvidence(@Path("id") id: Int): StaffResults<StaffProjectEvidence>

    /**
     * Multipart form of projectEvidenceAdd on the same path. Each field is its own part, and a
     * null file part is omitted.
     */
    @Multipart
    @POST("intelligence/projects/{id}/evidence/")
    suspend fun projectEvidenceAddMultipart(
        @Path("id") id: Int,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?,
    ): ProjectEvidenceResponse

    @POST("intelligence/projects/{id}/evidence/")
    suspend fun projectEvidenceAdd(
        @Path("id") id: Int,
        @Body body: ProjectEvidenceRequest,
    ): ProjectEvidenceResponse

    // ── Story desk, promise candidates, projects and redaction ────────
    @GET("story-intelligence/stories/{id}/desk/")
    suspend fun storyDesk(@Path("id") id: Int): StoryDeskDetail

    /**
     * Posts to the same path that storyDesk reads. The action to run is carried in the request
     * body.
     */
    @POST("story-intelligence/stories/{id}/desk/")
    suspend fun storyDeskAction(
        @Path("id") id: Int,
        @Body body: StoryDeskActionRequest,
    ): StoryDeskActionResponse

    @GET("intelligence/promise-candidates/")
    suspend fun promiseCandidates(
        @Query("page") page: Int = 1,
        @Query("status") status: String? = null,
    ): CandidateListResponse

    @GET("intelligence/promise-candidates/{id}/")
    suspend fun promiseCandidate(@Path("id") id: Int): PromiseCandidateDetail

    /**
     * Confirm returns a CandidateConfirmResponse, while dismiss returns the candidate row itself.
     */
    @POST("intelligence/promise-candidates/{id}/confirm/")
    suspend fun promiseCandidateConfirm(
        @Path("id") id: Int,
        @Body body: CandidateConfirmRequest,
    ): CandidateConfirmResponse

    @POST("intelligence/promise-candidates/{id}/dismiss/")
    suspend fun promiseCandidateDismiss(
        @Path("id") id: Int,
        @Body body: CandidateDismissRequest,
    ): PromiseCandidateRow

    @GET("intelligence/projects/{id}/")
    suspend fun projectManage(@Path("id") id: Int): ProjectManageDetail

    @POST("intelligence/projects/{id}/status/")
    suspend fun projectStatus(
        @Path("id") id: Int,
        @Body body: ProjectStatusRequest,
    ): ProjectManageDetail

    @POST("intelligence/projects/{id}/milestone/")
    suspend fun projectMilestone(
        @Path("id") id: Int,
        @Body body: ProjectMilestoneRequest,
    ): ProjectMilestoneResponse

    @POST("story-intelligence/redact/")
    suspend fun redact(@Body body: RedactRequest): RedactResponse

    /**
     * Redacts one incident by id and returns the updated SecurityIncidentRow. The general redact
     * call above takes its whole input from the body instead.
     */
    @POST("intelligence/security/incidents/{id}/redact/")
    suspend fun incidentRedact(
        @Path("id") id: Int,
        @Body body: IncidentRedactRequest,
    ): SecurityIncidentRow

    /**
     * kind is substituted inside a single path segment. For example, kind "a" with pk 7 gives
     * intelligence/projects/from-a/7/.
     */
    @POST("intelligence/projects/from-{kind}/{pk}/")
    suspend fun projectFromDesk(
        @Path("kind") kind: String,
        @Path("pk") pk: Int,
    ): ProjectFromDeskResponse

    // intelligence/security/incidents/ — Security Incidents register.
    @GET("intelligence/security/incidents/")
    suspend fun incidents(@Query("page") page: Int = 1): Page<SecurityIncidentRow>

    @GET("intelligence/security/incidents/{id}/")
    suspend fun incident(@Path("id") id: Int): SecurityIncidentRow

    @POST("intelligence/security/incidents/")
    suspend fun incidentCreate(@Body body: IncidentCreateRequest): SecurityIncidentRow

    /**
     * The claim call returns an IncidentClaimRow, while the status change returns the full
     * SecurityIncidentRow.
     */
    @POST("intelligence/security/incidents/{id}/claim/")
    suspend fun incidentClaim(
        @Path("id") id: Int,
        @Body body: IncidentClaimRequest,
    ): IncidentClaimRow

    @POST("intelligence/security/incidents/{id}/status/")
    suspend fun incidentStatus(
        @Path("id") id: Int,
        @Body body: IncidentStatusRequest,
    ): SecurityIncidentRow

    /**
     * Generic management resources addressed by their kind path slug.
     */
    @GET("management/catalog/")
    suspend fun manageCatalog(): ResourceCatalog

    /**
     * kind is inserted into the path as given. List and item calls both decode to ManageListItem.
     */
    @GET("management/{kind}/")
    suspend fun manageList(
        @Path("kind") kind: String,
        @Query("page") page: Int = 1,
    ): Page<ManageListItem>

    @GET("management/{kind}/{id}/")
    suspend fun manageItem(
        @Path("kind") kind: String,
        @Path("id") id: Int,
    ): ManageListItem

    /**
     * This PATCH is the only write among the management calls.
     */
    @PATCH("management/{kind}/{id}/")
    suspend fun manageClose(
        @Path("kind") kind: String,
        @Path("id") id: Int,
        @Body body: ManageCloseRequest,
    ): ManageListItem
}
