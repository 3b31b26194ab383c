/*
 * Exposes the staff endpoints to the app's screens through one shared Retrofit-style service, with
 * a thin suspend wrapper for each endpoint, grouped by workspace. init must run before any
 * wrapper. It builds api from the given client and keeps that client, and every wrapper
 * dereferences the lateinit api, so a call made too early throws instead of returning a Result.
 * Most wrappers take an ApiClient only to run the request inside its safe block, while the request
 * itself still goes through the api built at init. A few wrappers take no client: some reuse the
 * stored one, and others call api directly and let exceptions reach the caller.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.AlertReadResponse
import com.briberel.mobile.rebuild.data.AlertRuleCreateRequest
import com.briberel.mobile.rebuild.data.AlertRuleListResponse
import com.briberel.mobile.rebuild.data.AlertRuleRow
import com.briberel.mobile.rebuild.data.AlertRuleUpdateRequest
import com.briberel.mobile.rebuild.data.AliasCreateRequest
import com.briberel.mobile.rebuild.data.AliasReviewRequest
import com.briberel.mobile.rebuild.data.AliasReviewResponse
import com.briberel.mobile.rebuild.data.ArticleLocationCreateRequest
import com.briberel.mobile.rebuild.data.ArticleLocationCreateResponse
import com.briberel.mobile.rebuild.data.ArticleLocationListResponse
import com.briberel.mobile.rebuild.data.BriefingDetail
import com.briberel.mobile.rebuild.data.BriefingGenerateRequest
import com.briberel.mobile.rebuild.data.BriefingRow
import com.briberel.mobile.rebuild.data.BriefingTelegramResponse
import com.briberel.mobile.rebuild.data.CandidateConfirmRequest
import com.briberel.mobile.rebuild.data.CandidateConfirmResponse
import com.briberel.mobile.rebuild.data.CandidateDismissRequest
import com.briberel.mobile.rebuild.data.CandidateListResponse
import com.briberel.mobile.rebuild.data.ClusterDetail
import com.briberel.mobile.rebuild.data.ClusterMergeRequest
import com.briberel.mobile.rebuild.data.ClusterMergeResponse
import com.briberel.mobile.rebuild.data.ClusterRow
import com.briberel.mobile.rebuild.data.ClusterSplitRequest
import com.briberel.mobile.rebuild.data.ClusterSplitResponse
import com.briberel.mobile.rebuild.data.CollectedItem
import com.briberel.mobile.rebuild.data.CollectionRun
import com.briberel.mobile.rebuild.data.CommunityCreateRequest
import com.briberel.mobile.rebuild.data.CommunityRef
import com.briberel.mobile.rebuild.data.DeskConvertRequest
import com.briberel.mobile.rebuild.data.DeskConvertResponse
import com.briberel.mobile.rebuild.data.DeskListResponse
import com.briberel.mobile.rebuild.data.DeskTransitionRequest
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.data.DistrictCreateRequest
import com.briberel.mobile.rebuild.data.EditorialItemDetail
import com.briberel.mobile.rebuild.data.EditorialOverview
import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.data.EditorialSourceSaveRequest
import com.briberel.mobile.rebuild.data.GeoAliasRow
import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.data.IctLeadershipRow
import com.briberel.mobile.rebuild.data.IctMembers
import com.briberel.mobile.rebuild.data.IctOverview
import com.briberel.mobile.rebuild.data.IctTelegram
import com.briberel.mobile.rebuild.data.IncidentClaimRequest
import com.briberel.mobile.rebuild.data.IncidentClaimRow
import com.briberel.mobile.rebuild.data.IncidentCreateRequest
import com.briberel.mobile.rebuild.data.IncidentRedactRequest
import com.briberel.mobile.rebuild.data.IncidentStatusRequest
import com.briberel.mobile.rebuild.data.InstitutionCreateRequest
import com.briberel.mobile.rebuild.data.InstitutionRef
import com.briberel.mobile.rebuild.data.IntelLgaDetail
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.data.IntelOverview
import com.briberel.mobile.rebuild.data.IntelSource
import com.briberel.mobile.rebuild.data.IntelSourceListResponse
import com.briberel.mobile.rebuild.data.IntelSourceSaveRequest
import com.briberel.mobile.rebuild.data.MyAlertsResponse
import com.briberel.mobile.rebuild.data.NamedRef
import com.briberel.mobile.rebuild.data.ProjectEvidenceRequest
import com.briberel.mobile.rebuild.data.ProjectEvidenceResponse
import com.briberel.mobile.rebuild.data.ProjectFromDeskResponse
import com.briberel.mobile.rebuild.data.ProjectManageDetail
import com.briberel.mobile.rebuild.data.ProjectMilestoneRequest
import com.briberel.mobile.rebuild.data.ProjectMilestoneResponse
import com.briberel.mobile.rebuild.data.ProjectStatusRequest
import com.briberel.mobile.rebuild.data.PromiseCandidateDetail
import com.briberel.mobile.rebuild.data.PromiseCandidateRow
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.data.PromiseDeskListResponse
import com.briberel.mobile.rebuild.data.PromiseDetail
import com.briberel.mobile.rebuild.data.PromiseSaveRequest
import com.briberel.mobile.rebuild.data.PromiseStatusRequest
import com.briberel.mobile.rebuild.data.PromiseUpdateRequest
import com.briberel.mobile.rebuild.data.PromiseUpdateResponse
import com.briberel.mobile.rebuild.data.RadarResponse
import com.briberel.mobile.rebuild.data.RedactRequest
import com.briberel.mobile.rebuild.data.RedactResponse
import com.briberel.mobile.rebuild.data.SecurityDeskResponse
import com.briberel.mobile.rebuild.data.SecurityIncidentRow
import com.briberel.mobile.rebuild.data.SecurityUnitDetail
import com.briberel.mobile.rebuild.data.StaffApi
import com.briberel.mobile.rebuild.data.StaffProjectEvidence
import com.briberel.mobile.rebuild.data.StaffResults
import com.briberel.mobile.rebuild.data.StoryDeskActionRequest
import com.briberel.mobile.rebuild.data.StoryDeskActionResponse
import com.briberel.mobile.rebuild.data.StoryDeskDetail
import com.briberel.mobile.rebuild.data.TrackingMapResponse
import com.briberel.mobile.rebuild.data.WorkingCopyDto
import com.briberel.mobile.rebuild.data.WorkingCopyUpdateRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * One repository serving every staff screen. Each call goes through
 * [ApiClient.safe] so failures come back as a [Result].
 */
object StaffRepository {
    /**
     * Readable from outside but assigned only by init. Reading it before init throws
     * UninitializedPropertyAccessException, and so does every wrapper below, since each one reads
     * it.
     */
    lateinit var api: StaffApi
        private set

    /**
     * Volatile, so a true written by init on one thread is seen by ensureInit on another. Because
     * the flag is written after api and client, a reader that sees true also sees both fields
     * assigned.
     */
    @Volatile private var initialised = false

    /** The client given to init; the calls that take no client wrap their failures with it. */
    private lateinit var client: ApiClient

    /**
     * Can run more than once. Each call rebuilds api from the new client and replaces the stored
     * client, so later requests and the clientless wrappers use the latest ones.
     */
    fun init(client: ApiClient) {
        // Builds the service from StaffApi's declarations through the client's create. No wrapper
        // below builds another one.
        api = client.create(StaffApi::class.java)
        // Kept for the overloads that take no client. Without init they would fail on this
        // lateinit field.
        this.client = client
        // Set after both assignments. Moving it earlier would let ensureInit on another thread
        // skip init while api or client is still unassigned.
        initialised = true
    }

    /** Creates the API only if init() has not run yet. */
    fun ensureInit(client: ApiClient) {
        // Once initialised is true, the client passed here is ignored, and api and the stored
        // client stay the ones from the earlier init.
        if (!initialised) init(client)
    }

    // ── intelligence ────────────────────────────────────────────────────────
    suspend fun overview(client: ApiClient): Result<IntelOverview> = client.safe { api.intelOverview() }
    /**
     * Every filter defaults to null and is forwarded by name. The order of the parameters here can
     * differ from the api call without changing which value goes where.
     */
    suspend fun items(
        client: ApiClient,
        relevance: String? = null,
        state: String? = null,
        status: String? = null,
        category: String? = null,
        limit: Int? = null,
    ): Result<Page<CollectedItem>> = client.safe { api.intelItems(status = status, relevance = relevance, state = state, category = category, limit = limit) }
    /**
     * Both filters default to null and are forwarded by name, so swapping them at a call site with
     * named arguments is harmless.
     */
    suspend fun deskList(client: ApiClient, state: String? = null, relevance: String? = null): Result<DeskListResponse> = client.safe { api.deskList(state = state, relevance = relevance) }
    /**
     * ref is a string key, and the same ref is passed to deskTransition and deskConvert for the
     * same unit.
     */
    suspend fun deskDetail(client: ApiClient, ref: String): Result<DeskUnitDetail> = client.safe { api.deskDetail(ref) }
    /**
     * The result has the same DeskUnitDetail type that deskDetail returns, so a screen can read
     * the unit's state from it directly.
     */
    suspend fun deskTransition(client: ApiClient, ref: String, body: DeskTransitionRequest): Result<DeskUnitDetail> = client.safe { api.deskTransition(ref, body) }
    /**
     * With no body given, a DeskConvertRequest built entirely from its constructor defaults is
     * sent.
     */
    suspend fun deskConvert(client: ApiClient, ref: String, body: DeskConvertRequest = DeskConvertRequest()): Result<DeskConvertResponse> = client.safe { api.deskConvert(ref, body) }
    /**
     * Cluster rows come back as a Page. A single cluster is then fetched by its Int id through
     * cluster.
     */
    suspend fun clusters(client: ApiClient): Result<Page<ClusterRow>> = client.safe { api.clusters() }
    suspend fun cluster(client: ApiClient, id: Int): Result<ClusterDetail> = client.safe { api.cluster(id) }
    /**
     * The id in the path names the cluster acted on, and the body carries the rest of the merge
     * request.
     */
    suspend fun clusterMerge(client: ApiClient, id: Int, body: ClusterMergeRequest): Result<ClusterMergeResponse> = client.safe { api.clusterMerge(id, body) }
    /**
     * Same shape as clusterMerge, with the split details in the body.
     */
    suspend fun clusterSplit(client: ApiClient, id: Int, body: ClusterSplitRequest): Result<ClusterSplitResponse> = client.safe { api.clusterSplit(id, body) }
    suspend fun sources(client: ApiClient): Result<IntelSourceListResponse> = client.safe { api.intelSources() }
    /**
     * One request type is used for saving a source, and the saved IntelSource is returned.
     */
    suspend fun sourceSave(client: ApiClient, body: IntelSourceSaveRequest): Result<IntelSource> = client.safe { api.intelSourceSave(body) }
    suspend fun runs(client: ApiClient): Result<Page<CollectionRun>> = client.safe { api.runs() }
    /**
     * Sends nothing besides the call itself and yields a single CollectionRun, the same type that
     * runs lists in pages.
     */
    suspend fun runTrigger(client: ApiClient): Result<CollectionRun> = client.safe { api.runTrigger() }
    /**
     * status defaults to null and is forwarded by name.
     */
    suspend fun aliases(client: ApiClient, status: String? = null): Result<Page<GeoAliasRow>> = client.safe { api.aliases(status = status) }
    /**
     * Unlike the other wrappers, the value inside Ok is the Retrofit Response itself, so the
     * caller reads the status code and body from it.
     */
    suspend fun deleteGeoAlias(client: ApiClient, id: Int): Result<Response<Unit>> = client.safe { api.aliasDelete(id) }
    suspend fun aliasCreate(client: ApiClient, body: AliasCreateRequest): Result<GeoAliasRow> = client.safe { api.aliasCreate(body) }
    /**
     * Reviewing targets an alias by id, and the outcome is its own AliasReviewResponse type rather
     * than a GeoAliasRow.
     */
    suspend fun aliasReview(client: ApiClient, id: Int, body: AliasReviewRequest): Result<AliasReviewResponse> = client.safe { api.aliasReview(id, body) }
    /**
     * Returns StaffResults rather than Page, the same wrapper used by the editorial sources,
     * project evidence and ICT leadership lists.
     */
    suspend fun lgas(client: ApiClient): Result<StaffResults<IntelLgaRow>> = client.safe { api.intelLgas() }
    /**
     * Looks up a single LGA by its slug string, not by a numeric id.
     */
    suspend fun lga(client: ApiClient, slug: String): Result<IntelLgaDetail> = client.safe { api.intelLga(slug) }
    /**
     * q defaults to null and is passed to the api by position.
     */
    suspend fun articleLocations(client: ApiClient, q: String? = null): Result<ArticleLocationListResponse> = client.safe { api.articleLocations(q) }
    suspend fun articleLocationCreate(client: ApiClient, body: ArticleLocationCreateRequest): Result<ArticleLocationCreateResponse> = client.safe { api.articleLocationCreate(body) }
    suspend fun briefings(client: ApiClient): Result<Page<BriefingRow>> = client.safe { api.briefings() }
    /**
     * Generation returns a BriefingRow. The full BriefingDetail is fetched separately through
     * briefing with its id.
     */
    suspend fun briefingGenerate(client: ApiClient, body: BriefingGenerateRequest): Result<BriefingRow> = client.safe { api.briefingGenerate(body) }
    suspend fun briefing(client: ApiClient, id: Int): Result<BriefingDetail> = client.safe { api.briefing(id) }
    /**
     * Acts on an existing briefing by id and returns BriefingTelegramResponse.
     */
    suspend fun briefingTelegram(client: ApiClient, id: Int): Result<BriefingTelegramResponse> = client.safe { api.briefingTelegram(id) }
    suspend fun alertRules(client: ApiClient): Result<AlertRuleListResponse> = client.safe { api.alertRules() }
    suspend fun alertRuleCreate(client: ApiClient, body: AlertRuleCreateRequest): Result<AlertRuleRow> = client.safe { api.alertRuleCreate(body) }
    suspend fun alertRule(client: ApiClient, id: Int): Result<AlertRuleRow> = client.safe { api.alertRule(id) }
    /**
     * Fetches, creates and updates alert rules all through AlertRuleRow, so a screen can reuse one
     * model for the list entries and the edit result.
     */
    suspend fun alertRuleUpdate(client: ApiClient, id: Int, body: AlertRuleUpdateRequest): Result<AlertRuleRow> = client.safe { api.alertRuleUpdate(id, body) }
    suspend fun myAlerts(client: ApiClient): Result<MyAlertsResponse> = client.safe { api.myAlerts() }
    /**
     * Marks one alert by its id and returns an AlertReadResponse. Refetching myAlerts is needed to
     * see the updated list.
     */
    suspend fun alertRead(client: ApiClient, id: Int): Result<AlertReadResponse> = client.safe { api.alertRead(id) }
    suspend fun promiseCandidates(client: ApiClient, status: String? = null): Result<CandidateListResponse> = client.safe { api.promiseCandidates(status = status) }
    suspend fun promiseCandidate(client: ApiClient, id: Int): Result<PromiseCandidateDetail> = client.safe { api.promiseCandidate(id) }
    /**
     * Confirm returns CandidateConfirmResponse, while dismiss below returns the candidate row.
     * Callers must handle the two result types separately.
     */
    suspend fun promiseCandidateConfirm(client: ApiClient, id: Int, body: CandidateConfirmRequest): Result<CandidateConfirmResponse> = client.safe { api.promiseCandidateConfirm(id, body) }
    suspend fun promiseCandidateDismiss(client: ApiClient, id: Int, body: CandidateDismissRequest): Result<PromiseCandidateRow> = client.safe { api.promiseCandidateDismiss(id, body) }

    // security workspace
    suspend fun securityDesk(client: ApiClient): Result<SecurityDeskResponse> = client.safe { api.securityDesk() }
    /**
     * Security units are keyed by a string ref, as on the intelligence desk.
     */
    suspend fun securityUnit(client: ApiClient, ref: String): Result<SecurityUnitDetail> = client.safe { api.securityUnit(ref) }
    /**
     * Takes the same DeskTransitionRequest as deskTransition but returns a SecurityUnitDetail.
     */
    suspend fun securityTransition(client: ApiClient, ref: String, body: DeskTransitionRequest): Result<SecurityUnitDetail> = client.safe { api.securityTransition(ref, body) }
    /**
     * kind and pk together pick the item. The same pair is passed to securityWorkingCopyUpdate and
     * projectFromDesk.
     */
    suspend fun securityWorkingCopy(client: ApiClient, kind: String, pk: Int): Result<WorkingCopyDto> = client.safe { api.securityWorkingCopy(kind, pk) }
    suspend fun securityWorkingCopyUpdate(client: ApiClient, kind: String, pk: Int, body: WorkingCopyUpdateRequest): Result<WorkingCopyDto> = client.safe { api.securityWorkingCopyUpdate(kind, pk, body) }
    suspend fun incidents(client: ApiClient): Result<Page<SecurityIncidentRow>> = client.safe { api.incidents() }
    suspend fun incidentCreate(client: ApiClient, body: IncidentCreateRequest): Result<SecurityIncidentRow> = client.safe { api.incidentCreate(body) }
    suspend fun incident(client: ApiClient, id: Int): Result<SecurityIncidentRow> = client.safe { api.incident(id) }
    /**
     * Returns an IncidentClaimRow, not the incident row that the other incident calls yield.
     */
    suspend fun incidentClaim(client: ApiClient, id: Int, body: IncidentClaimRequest): Result<IncidentClaimRow> = client.safe { api.incidentClaim(id, body) }
    suspend fun incidentStatus(client: ApiClient, id: Int, body: IncidentStatusRequest): Result<SecurityIncidentRow> = client.safe { api.incidentStatus(id, body) }
    /**
     * Takes IncidentRedactRequest, which is separate from the RedactRequest used by the newsroom
     * redact call.
     */
    suspend fun incidentRedact(client: ApiClient, id: Int, body: IncidentRedactRequest): Result<SecurityIncidentRow> = client.safe { api.incidentRedact(id, body) }

    // governance workspace
    suspend fun projectFromDesk(client: ApiClient, kind: String, pk: Int): Result<ProjectFromDeskResponse> = client.safe { api.projectFromDesk(kind, pk) }
    /**
     * The ProjectManageDetail fetched here has the same type that projectStatus and
     * updateProjectStatus return.
     */
    suspend fun projectManage(client: ApiClient, id: Int): Result<ProjectManageDetail> = client.safe { api.projectManage(id) }
    suspend fun projectStatus(client: ApiClient, id: Int, body: ProjectStatusRequest): Result<ProjectManageDetail> = client.safe { api.projectStatus(id, body) }
    /**
     * Builds the request from status and note by position, so they must stay in the order of
     * ProjectStatusRequest's constructor. For example, updateProjectStatus(c, 7, "paused") sends
     * ProjectStatusRequest("paused", "") for project 7.
     */
    suspend fun updateProjectStatus(client: ApiClient, id: Int, status: String, note: String = ""): Result<ProjectManageDetail> =
        projectStatus(client, id, ProjectStatusRequest(status, note))
    suspend fun projectMilestone(client: ApiClient, id: Int, body: ProjectMilestoneRequest): Result<ProjectMilestoneResponse> = client.safe { api.projectMilestone(id, body) }
    /**
     * Lists evidence as StaffResults, while adding evidence returns a ProjectEvidenceResponse.
     */
    suspend fun projectEvidence(client: ApiClient, id: Int): Result<StaffResults<StaffProjectEvidence>> = client.safe { api.projectEvidence(id) }
    suspend fun projectEvidenceAdd(client: ApiClient, id: Int, body: ProjectEvidenceRequest): Result<ProjectEvidenceResponse> = client.safe { api.projectEvidenceAdd(id, body) }
    /**
     * Multipart form of projectEvidenceAdd. Text fields go in the map keyed by field name, and
     * file is nullable so a form can be sent without an attachment.
     */
    suspend fun projectEvidenceAddMultipart(
        client: ApiClient, id: Int, fields: Map<String, RequestBody>, file: MultipartBody.Part?,
    ): Result<ProjectEvidenceResponse> = client.safe { api.projectEvidenceAddMultipart(id, fields, file) }
    suspend fun trackingMap(client: ApiClient): Result<TrackingMapResponse> = client.safe { api.trackingMap() }
    /**
     * The list comes back as PromiseDeskListResponse. Each entry is opened through
     * promiseDeskDetail by Int id.
     */
    suspend fun promiseDesk(client: ApiClient): Result<PromiseDeskListResponse> = client.safe { api.promiseDesk() }
    suspend fun promiseDeskDetail(client: ApiClient, id: Int): Result<PromiseDeskDetail> = client.safe { api.promiseDeskDetail(id) }
    /**
     * Overload without a client. It wraps failures with the client stored by init, so it still
     * returns a Result, but calling it before init throws.
     */
    suspend fun promiseDeskDetail(id: Int): Result<PromiseDeskDetail> = promiseDeskDetail(client, id)
    /** Adds a follow-up (title and body) to a promise; throws on failure. */
    suspend fun addUpdate(id: Int, title: String, body: String): PromiseUpdateResponse =
        api.promiseUpdateAdd(id, PromiseUpdateRequest(title = title, body = body))
    /** Files an article (title and link) on a promise as a follow-up with evidence; throws on failure. */
    suspend fun fileArticle(id: Int, title: String, url: String): PromiseUpdateResponse =
        api.promiseUpdateAdd(id, PromiseUpdateRequest(title = title, evidence_title = title, evidence_url = url))
    /** Throws on failure. */
    suspend fun updatePromiseStatus(id: Int, status: String): PromiseDetail = api.promiseStatus(id, PromiseStatusRequest(status))
    /**
     * Editing and creating share PromiseSaveRequest and both return PromiseDetail.
     */
    suspend fun promiseDeskEdit(client: ApiClient, id: Int, body: PromiseSaveRequest): Result<PromiseDetail> = client.safe { api.promiseDeskEdit(id, body) }
    suspend fun promiseCreate(client: ApiClient, body: PromiseSaveRequest): Result<PromiseDetail> = client.safe { api.promiseCreate(body) }
    /**
     * Multipart form of promiseCreate. image is nullable, and the field map carries the form
     * values by name.
     */
    suspend fun promiseCreateMultipart(
        client: ApiClient, fields: Map<String, RequestBody>, image: MultipartBody.Part?,
    ): Result<PromiseDetail> = client.safe { api.promiseCreateMultipart(fields, image) }
    /**
     * Result-returning form of the api call that addUpdate and fileArticle make directly. Use this
     * one when failures must not be thrown.
     */
    suspend fun promiseUpdateAdd(client: ApiClient, id: Int, body: PromiseUpdateRequest): Result<PromiseUpdateResponse> = client.safe { api.promiseUpdateAdd(id, body) }
    /**
     * Result-returning form of updatePromiseStatus, which sends the same PromiseStatusRequest but
     * lets exceptions through.
     */
    suspend fun promiseStatus(client: ApiClient, id: Int, body: PromiseStatusRequest): Result<PromiseDetail> = client.safe { api.promiseStatus(id, body) }

    // newsroom
    suspend fun storyDesk(client: ApiClient, id: Int): Result<StoryDeskDetail> = client.safe { api.storyDesk(id) }
    /**
     * The action is applied to the story with this id and answered with StoryDeskActionResponse.
     */
    suspend fun storyDeskAction(client: ApiClient, id: Int, body: StoryDeskActionRequest): Result<StoryDeskActionResponse> = client.safe { api.storyDeskAction(id, body) }
    suspend fun radar(client: ApiClient): Result<RadarResponse> = client.safe { api.radar() }
    /**
     * Delegates to radar, so both names issue the same single request.
     */
    suspend fun loadRadar(client: ApiClient): Result<RadarResponse> = radar(client)
    /**
     * Takes RedactRequest and returns RedactResponse, apart from incidentRedact's types.
     */
    suspend fun redact(client: ApiClient, body: RedactRequest): Result<RedactResponse> = client.safe { api.redact(body) }
    suspend fun editorialOverview(client: ApiClient): Result<EditorialOverview> = client.safe { api.editorialOverview() }
    /**
     * Delegates to editorialOverview, so both names issue the same request.
     */
    suspend fun getEditorialOverview(client: ApiClient): Result<EditorialOverview> = editorialOverview(client)
    suspend fun editorialItem(client: ApiClient, id: Int): Result<EditorialItemDetail> = client.safe { api.editorialItem(id) }
    /**
     * This is the full list that editSourceQueue fetches with the stored client and then filters
     * on the device. For example, with rows whose enabled values are true, false and false, and
     * pending set to true, editSourceQueue returns a copy of the same StaffResults holding the two
     * disabled rows. With pending false, or on Err, the result passes through unchanged.
     */
    suspend fun editorialSources(client: ApiClient): Result<StaffResults<EditorialSourceRow>> = client.safe { api.editorialSources() }
    /** The sources; with pending, only those not yet enabled (the ones waiting for approval). */
    suspend fun editSourceQueue(pending: Boolean): Result<StaffResults<EditorialSourceRow>> =
        when (val r = editorialSources(client)) {
            is Result.Ok -> if (pending) Result.Ok(r.value.copy(results = r.value.results.filter { !it.enabled })) else r
            is Result.Err -> r
        }
    /**
     * Approves by id and returns the updated row. Its enabled field then decides whether
     * editSourceQueue(true) still lists it.
     */
    suspend fun editorialSourceApprove(client: ApiClient, id: Int): Result<EditorialSourceRow> = client.safe { api.editorialSourceApprove(id) }
    suspend fun editorialSourceCreate(client: ApiClient, body: EditorialSourceSaveRequest): Result<EditorialSourceRow> = client.safe { api.editorialSourceCreate(body) }
    /**
     * Update and create share EditorialSourceSaveRequest. Only the id in the path separates an
     * update from a create.
     */
    suspend fun editorialSourceUpdate(client: ApiClient, id: Int, body: EditorialSourceSaveRequest): Result<EditorialSourceRow> = client.safe { api.editorialSourceUpdate(id, body) }

    // admin dictionaries
    suspend fun districtCreate(client: ApiClient, slug: String, body: DistrictCreateRequest): Result<NamedRef> = client.safe { api.districtCreate(slug, body) }
    /**
     * As with districtCreate, the slug goes to the api ahead of the body, and the reply is a
     * CommunityRef rather than a NamedRef.
     */
    suspend fun communityCreate(client: ApiClient, slug: String, body: CommunityCreateRequest): Result<CommunityRef> = client.safe { api.communityCreate(slug, body) }
    /**
     * Needs no slug, unlike the district and community calls, and returns an InstitutionRef.
     */
    suspend fun institutionCreate(client: ApiClient, body: InstitutionCreateRequest): Result<InstitutionRef> = client.safe { api.institutionCreate(body) }

    // ICT admin surface
    suspend fun ictOverview(client: ApiClient): Result<IctOverview> = client.safe { api.ictOverview() }
    suspend fun ictMembers(client: ApiClient): Result<IctMembers> = client.safe { api.ictMembers() }
    /**
     * Leadership rows come in StaffResults, like the other non-paged lists here.
     */
    suspend fun ictLeadership(client: ApiClient): Result<StaffResults<IctLeadershipRow>> = client.safe { api.ictLeadership() }
    suspend fun ictIntelligence(client: ApiClient): Result<IctIntelligence> = client.safe { api.ictIntelligence() }
    suspend fun ictTelegram(client: ApiClient): Result<IctTelegram> = client.safe { api.ictTelegram() }
    /**
     * Uses the client stored by init, so the same precondition applies as for the other overloads
     * that take no client.
     */
    suspend fun getIctTelegram(): Result<IctTelegram> = ictTelegram(client)
}
