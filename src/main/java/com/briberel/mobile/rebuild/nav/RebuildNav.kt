/*
 * Builds the app's Compose navigation and the helper used to move between tabs. RebuildApp gets
 * the API client and session from the application object. It decides once whether an access token
 * exists and starts the NavHost at s06 or s01 to match. It then fills the graph through
 * rebuildRoutes, which registers string routes, some with typed path arguments, and gives every
 * screen wrapper the same ApiClient and NavHostController. Two effects run beside the graph. One
 * opens s16 for a notification deep link, and one opens s105 whenever the session event flow
 * emits.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The rebuilt app's single navigation graph, with one route per screen.
 */
internal fun NavHostController.navigateTab(route: String) {
    // Navigates with options that make repeated tab taps reuse destinations instead of piling them
    // on the back stack. The popUpTo, launchSingleTop and restoreState settings work as a set, so
    // removing one changes how back and tab switching behave.
    navigate(route) {
        // Pop back to the start destination, keeping tab state for restoring later.
        popUpTo(graph.findStartDestination().id) { saveState = true }
        // Stops a second copy of the route from being pushed when it is already on top, for
        // example when the user taps the current tab again.
        launchSingleTop = true
        // Brings back the state saved by the saveState pop above the last time this route was
        // left, so a tab reopens where the user was instead of starting fresh.
        restoreState = true
    }
}

/**
 * Root composable of the rebuilt app; deepLinkRoute is an optional route string from the launching
 * intent, and null means a normal launch.
 */
@Composable
fun RebuildApp(deepLinkRoute: String? = null) {
    val context = LocalContext.current
    // The cast fails with ClassCastException if the application class is not KpnApplication, so
    // every screen here depends on that application object. remember keeps the lookup to the first
    // composition.
    val app = remember { context.applicationContext as KpnApplication }
    val api = app.api
    // One controller for the whole graph, remembered across recompositions; the same instance goes
    // to navigateTab callers and every route wrapper through rebuildRoutes.
    val nav = rememberNavController()
    // Decided once when the graph composes.
    val signedIn = remember { app.session.access() != null }

    // Keyed on deepLinkRoute, so it runs again only when the caller passes a different value. A
    // case-insensitive match is enough: "open/Notifications" contains "notification" and opens s16
    // on top of the start destination. A null route, a signed-out user or any other text does
    // nothing. Because signedIn is remembered, signing in later does not make an earlier deep link
    // fire.
    LaunchedEffect(deepLinkRoute) {
        if (deepLinkRoute != null && signedIn && deepLinkRoute.contains("notification", ignoreCase = true)) {
            nav.navigate("s16")
        }
    }

    // A 401 that the token refresh could not mend ends the session: show s105, which leads to sign in.
    LaunchedEffect(Unit) { app.sessionEvents.updates.collect { withContext(Dispatchers.Main) { nav.navigate("s105") } } }

    // The start route is fixed by the remembered signedIn value: an access token present gives
    // s06, otherwise s01. Later sign-in or sign-out must navigate explicitly, and expiry is
    // handled by the s105 effect. The builder lambda only calls rebuildRoutes, so every
    // destination is declared there.
    NavHost(navController = nav, startDestination = if (signedIn) "s06" else "s01") { rebuildRoutes(api, nav) }
}

/** Every route of the graph, each joined to its wrapper. */
internal fun NavGraphBuilder.rebuildRoutes(api: ApiClient, nav: NavHostController) {
        // s01 is the start screen for users without an access token. Routes use four call shapes
        // depending on the wrapper type: with(x) { Content(it) }, with(x) { invoke(it) }, x(this,
        // it), or passing x directly as content. In the lambda forms the wrapper is built again on
        // each run of the content lambda, and it gets the back stack entry, which holds any path
        // arguments.
        composable("s01") { with(RebuildNavRoute1(api, nav)) { Content(it) } }
        composable("s02") { with(WelcomeContent(api, nav)) { invoke(it) } }
        // Calling the wrapper with (this, it) passes the destination's content scope and the back
        // stack entry, which matches a function type taking both.
        composable("s03") { Scr03SignInRoute(api, nav)(this, it) }
        composable("s04") { Scr04JoinRoute(api, nav)(this, it) }
        composable("s05") { PendingApprovalRoute(api, nav)(this, it) }
        // s06 is the start destination for a session that already has an access token, as chosen
        // in RebuildApp.
        composable("s06") { Scr06HomeRoute(api, nav)(this, it) }
        composable("s07") { Scr07NewsroomRoute(api, nav)(this, it) }
        // slug is a string path segment, so a caller builds a path like "s08/some-slug" and the
        // wrapper reads "slug" from the entry's arguments. A route without the segment does not
        // match this destination.
        composable("s08/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { StoryRoute(api, nav)(this, it) }
        composable("s09") { with(RebuildNavRoute10(api, nav)) { Content(it) } }
        // id is declared as an Int, so callers must put an integer in the path: "s10/42" gives the
        // wrapper an id of 42 from the entry's arguments.
        composable("s10/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr10PromiseDetailRoute(api, nav)(this, it) }
        composable("s11") { Scr11OpportunitiesHubRoute(api, nav)(this, it) }
        composable("s12/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { Scr12OpportunityDetailDestination(api, nav)(this, it) }
        composable("s13") { Scr13CommunityHubDestination(api, nav)(this, it) }
        // Here the wrapper itself is the content, so ReportAConcernComposable(api, nav) is built
        // once when the graph is built. The same instance then serves every visit to s14, unlike
        // the lambda forms above that build one per composition.
        composable("s14", content = ReportAConcernComposable(api, nav))
        composable("s15") { MeDestination(api, nav)(this, it) }
        // s16 is also where a notification deep link lands in RebuildApp, so renaming this route
        // means changing that navigate call too.
        composable("s16") { NotificationsRoute(api, nav)(this, it) }
        composable("s17") { with(AboutKpnContent(api, nav)) { invoke(it) } }
        composable("s18") { RebuildNavComposable21(api, nav)(this, it) }
        composable("s19") { RebuildNavComposable22(api, nav)(this, it) }
        // The bare "s20" and the "s20/{id}" route below are separate destinations with different
        // wrappers. Navigating to "s20" opens the list, while "s20/7" opens the id form with id 7.
        composable("s20") { Scr20WardAttendanceRoute(api, nav)(this, it) }
        composable("s20/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavRoute25(api, nav)(this, it) }
        composable("s21") { with(Scr21ForgotPasswordRoute(api, nav)) { invoke(it) } }
        composable("s22") { ResetPasswordDestination(api, nav)(this, it) }
        composable("s23") { JoinAccountDestination(api, nav)(this, it) }
        composable("s24") { JoinRoleDestination(api, nav)(this, it) }
        composable("s25") { Scr25AccountRestrictedRoute(api, nav)(this, it) }
        composable("s26") { Scr26NewsroomFiltersRoute(api, nav)(this, it) }
        composable("s27") { Scr27StoryUpdatesRoute(api, nav)(this, it) }
        composable("s28") { Scr28StoryArchiveRoute(api, nav)(this, it) }
        composable("s29") { Scr29FutureSignalRoute(api, nav)(this, it) }
        composable("s30/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { Scr30SignalDetailRoute(api, nav)(this, it) }
        composable("s31") { Scr31HumanImpactFilesRoute(api, nav)(this, it) }
        composable("s32/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { Scr32HumanImpactFileRoute(api, nav)(this, it) }
        composable("s33") { Scr33LgaNewsRoute(api, nav)(this, it) }
        composable("s34/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { Scr34LgaDetailRoute(api, nav)(this, it) }
        composable("s35") { ProjectTrackerRoute(api, nav)(this, it) }
        composable("s36/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { ProjectDetailRoute(api, nav)(this, it) }
        composable("s37") { OpportunitiesArchiveRoute(api, nav)(this, it) }
        composable("s38/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { ReportListingRoute(api, nav)(this, it) }
        composable("s39/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { InitiativeDetailRoute(api, nav)(this, it) }
        composable("s40") { CivicHubRoute(api, nav)(this, it) }
        composable("s41") { CivicEducationRoute(api, nav)(this, it) }
        composable("s42") { GovernanceRoute(api, nav)(this, it) }
        composable("s43") { CommunityVoiceRoute(api, nav)(this, it) }
        composable("s44") { AdvocacyCampaignsRoute(api, nav)(this, it) }
        composable("s45/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { AdvocacyDetailRoute(api, nav)(this, it) }
        composable("s46") { Scr46ElectionObservationRoute(api, nav)(this, it) }
        composable("s47") { Scr47ReportAStoryRoute(api, nav)(this, it) }
        composable("s48/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr48ReportSubmittedRoute(api, nav)(this, it) }
        composable("s49") { Scr49ImpactMetricsRoute(api, nav)(this, it) }
        composable("s50") { Scr50LeadershipDirectoryRoute(api, nav)(this, it) }
        composable("s51/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr51LeaderProfileRoute(api, nav)(this, it) }
        composable("s52") { Scr52PatronsRoute(api, nav)(this, it) }
        composable("s53") { Scr53FaqRoute(api, nav)(this, it) }
        composable("s54") { Scr54SupportKpnRoute(api, nav)(this, it) }
        composable("s55") { Scr55ContactRoute(api, nav)(this, it) }
        composable("s56") { CodeOfConductDestination(api, nav)(this, it) }
        composable("s57") { GalleryDestination(api, nav)(this, it) }
        composable("s58") { EditProfileDestination(api, nav)(this, it) }
        composable("s59") { ChangePasswordDestination(api, nav)(this, it) }
        composable("s60") { SettingsDestination(api, nav)(this, it) }
        // Routes from here to s143 are registered the same way. A fixed route has no arguments,
        // and an "/{id}" route needs an integer segment read from the back stack entry.
        composable("s61") { MembershipCardDestination(api, nav)(this, it) }
        composable("s62/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { NotificationDetailDestination(api, nav)(this, it) }
        composable("s63") { MyDashboardDestination(api, nav)(this, it) }
        composable("s64") { ExecutiveDashboardDestination(api, nav)(this, it) }
        composable("s65") { FinanceDashboardDestination(api, nav)(this, it) }
        composable("s66") { MembersDestination(api, nav)(this, it) }
        composable("s67/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { MemberDetailDestination(api, nav)(this, it) }
        composable("s68/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { MemberAdministrationRoute(api, nav)(this, it) }
        composable("s69") { PendingMembersRoute(api, nav)(this, it) }
        composable("s70/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { ApplicantReviewRoute(api, nav)(this, it) }
        composable("s71") { MobilizationRoute(api, nav)(this, it) }
        composable("s72") { ReportsRoute(api, nav)(this, it) }
        composable("s73") { ReportCreateRoute(api, nav)(this, it) }
        composable("s74/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { ReportDetailRoute(api, nav)(this, it) }
        composable("s75") { MyArticlesRoute(api, nav)(this, it) }
        composable("s76") { ArticleReviewRoute(api, nav)(this, it) }
        composable("s77") { MyMediaRoute(api, nav)(this, it) }
        composable("s78") { MediaReviewRoute(api, nav)(this, it) }
        composable("s79") { RebuildNavScr79Content(api, nav)(this, it) }
        composable("s80") { RebuildNavScr80Content(api, nav)(this, it) }
        composable("s81") { with(RebuildNavRoute100(api, nav)) { Content(it) } }
        composable("s82") { with(RebuildNavRoute101(api, nav)) { Content(it) } }
        composable("s83") { with(RebuildNavRoute102(api, nav)) { Content(it) } }
        composable("s84/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { with(RebuildNavRoute104(api, nav)) { Content(it) } }
        composable("s85/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { with(RebuildNavRoute106(api, nav)) { Content(it) } }
        composable("s86/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { with(RebuildNavRoute108(api, nav)) { Content(it) } }
        composable("s87") { with(RebuildNavRoute109(api, nav)) { Content(it) } }
        composable("s88") { with(RebuildNavRoute110(api, nav)) { Content(it) } }
        // Two path arguments in order: kind is a string and id an Int. For example
        // "s89/project/12" gives kind "project" and id 12, and both are read from the entry by
        // RebuildNavRoute113.
        composable("s89/{kind}/{id}", arguments = listOf(navArgument("kind") { type = NavType.StringType }, navArgument("id") { type = NavType.IntType })) { with(RebuildNavRoute113(api, nav)) { Content(it) } }
        composable("s90") { with(RebuildNavRoute114(api, nav)) { Content(it) } }
        composable("s91") { Scr91FinanceSummaryRoute(api, nav)(this, it) }
        composable("s92") { Scr92DonationsRoute(api, nav)(this, it) }
        composable("s93/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr93DonationVerifyRoute(api, nav)(this, it) }
        composable("s94") { Scr94AddExpenseRoute(api, nav)(this, it) }
        composable("s95") { Scr95FinancialReportsRoute(api, nav)(this, it) }
        composable("s96") { Scr96AuditReportsRoute(api, nav)(this, it) }
        composable("s97") { Scr97DisciplineRoute(api, nav)(this, it) }
        composable("s98/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr98DisciplineDecisionRoute(api, nav)(this, it) }
        composable("s99") { Scr99ManageContentRoute(api, nav)(this, it) }
        // s100 takes either one segment or two. "s100/event" matches this route with kind "event",
        // and "s100/event/5" matches the next route with kind "event" and id 5, so the two routes
        // open different wrappers.
        composable("s100/{kind}", arguments = listOf(navArgument("kind") { type = NavType.StringType })) { Scr100ManageFormRoute(api, nav)(this, it) }
        composable("s100/{kind}/{id}", arguments = listOf(navArgument("kind") { type = NavType.StringType }, navArgument("id") { type = NavType.IntType })) { ManageFormRoute(api, nav)(this, it) }
        composable("s101") { EmptyStateRoute(api, nav)(this, it) }
        composable("s102") { ErrorStateRoute(api, nav)(this, it) }
        composable("s103") { OfflineRoute(api, nav)(this, it) }
        composable("s104") { NoPermissionRoute(api, nav)(this, it) }
        // s105 is the target of the session-event collector in RebuildApp. That collector
        // navigates here each time the session flow emits.
        composable("s105") { SessionExpiredRoute(api, nav)(this, it) }
        composable("s106") { NotificationPermissionRoute(api, nav)(this, it) }
        composable("s107") { NotFoundRoute(api, nav)(this, it) }
        composable("s108/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { PromoteMemberRoute(api, nav)(this, it) }
        composable("s109/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { DemoteMemberRoute(api, nav)(this, it) }
        composable("s110/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { SuspendMemberRoute(api, nav)(this, it) }
        composable("s111/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { ReinstateMemberRoute(api, nav)(this, it) }
        composable("s112/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr112DismissDestination(api, nav)(this, it) }
        composable("s113/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr113SwapPositionsDestination(api, nav)(this, it) }
        composable("s114") { Scr114WomenMembersDestination(api, nav)(this, it) }
        composable("s115") { Scr115StaffDirectoryDestination(api, nav)(this, it) }
        composable("s116") { Scr116CreateDisciplinaryActionDestination(api, nav)(this, it) }
        composable("s117/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr117LegalReviewQueueDestination(api, nav)(this, it) }
        composable("s118/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr118LegalOpinionDestination(api, nav)(this, it) }
        composable("s119/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr119VpDisciplinaryReviewDestination(api, nav)(this, it) }
        composable("s120") { Scr120ProgrammeFormDestination(api, nav)(this, it) }
        composable("s121") { Scr121OutreachFormDestination(api, nav)(this, it) }
        // From here to s132 the wrapper objects are passed as content. Each is built once when the
        // graph is built and reused on every visit.
        composable("s122", content = WardMeetingFormComposable(api, nav))
        composable("s123", content = EventFormComposable(api, nav))
        // A single MinutesFormComposable instance serves every id. Each visit gets its id only
        // from the back stack entry passed in, so the instance must not keep state tied to an
        // earlier id.
        composable("s124/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType }), content = MinutesFormComposable(api, nav))
        composable("s125", content = AddDonationComposable(api, nav))
        composable("s126", content = FinancialReportFormComposable(api, nav))
        composable("s127", content = AuditReportFormComposable(api, nav))
        composable("s128", content = MediaUploadComposable(api, nav))
        composable("s129", content = ProjectFormComposable(api, nav))
        composable("s130", content = ExpensesComposable(api, nav))
        composable("s131", content = EventCalendarComposable(api, nav))
        composable("s132", content = AllMinutesComposable(api, nav))
        // Fixed routes and routes with an integer id argument come next, all called with the
        // content scope and the back stack entry.
        composable("s133/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { ReturnArticleDestination(api, nav)(this, it) }
        composable("s134/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { PublishConfirmDestination(api, nav)(this, it) }
        composable("s135") { CampaignFormDestination(api, nav)(this, it) }
        composable("s136/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { CampaignApprovalsDestination(api, nav)(this, it) }
        composable("s137") { FieldReportsDestination(api, nav)(this, it) }
        composable("s138") { FieldReportFormDestination(api, nav)(this, it) }
        composable("s139") { NetworkRankingsDestination(api, nav)(this, it) }
        composable("s140") { CoverageMapDestination(api, nav)(this, it) }
        composable("s141") { TelegramConnectDestination(api, nav)(this, it) }
        composable("s142") { PostRegisterTelegramDestination(api, nav)(this, it) }
        composable("s143") { MemberDashboardDestination(api, nav)(this, it) }
        composable("s150") { AppearanceDestination(api, nav)(this, it) }
        // These wrappers are used as receivers and their invoke is called with only the back stack
        // entry, unlike the (this, it) calls that also pass the content scope.
        composable("s155") { with(SignOutConfirmContent(api, nav)) { invoke(it) } }
        composable("s156") { with(DiscardDraftContent(api, nav)) { invoke(it) } }
        composable("s157") { with(ReportReasonSheetContent(api, nav)) { invoke(it) } }
        composable("s158") { with(DatePickerContent(api, nav)) { invoke(it) } }
        composable("s159") { with(MemberActionsContent(api, nav)) { invoke(it) } }
        composable("s160") { with(IntelOverviewContent(api, nav)) { invoke(it) } }
        composable("s161") { with(CollectedItemsContent(api, nav)) { invoke(it) } }
        composable("s162") { with(ReviewDeskContent(api, nav)) { invoke(it) } }
        // s163 needs an integer id in the path; DeskDetailContent reads it from the entry passed
        // to invoke.
        composable("s163/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { with(DeskDetailContent(api, nav)) { invoke(it) } }
        composable("s164") { with(DeskActionsContent(api, nav)) { invoke(it) } }
        composable("s165/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavComposable210(api, nav)(this, it) }
        composable("s166") { RebuildNavComposable211(api, nav)(this, it) }
        composable("s167/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavComposable213(api, nav)(this, it) }
        composable("s168") { RebuildNavComposable214(api, nav)(this, it) }
        composable("s169") { RebuildNavComposable215(api, nav)(this, it) }
        composable("s170") { RebuildNavComposable216(api, nav)(this, it) }
        composable("s171") { RebuildNavComposable217(api, nav)(this, it) }
        composable("s172") { RebuildNavComposable218(api, nav)(this, it) }
        // slug is a string segment, as in "s173/some-slug".
        composable("s173/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { RebuildNavComposable220(api, nav)(this, it) }
        composable("s174") { RebuildNavComposable221(api, nav)(this, it) }
        composable("s175") { Scr175BriefingsRoute(api, nav)(this, it) }
        composable("s176/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr176BriefingDetailRoute(api, nav)(this, it) }
        composable("s177") { Scr177AlertRulesRoute(api, nav)(this, it) }
        // The literal route "s177/new" is a separate destination next to "s177". The navigate call
        // must use that exact string; it takes no arguments.
        composable("s177/new") { NewAlertRuleDestination(api, nav)(this, it) }
        // s178 takes an integer id, for example "s178/3", and it opens a different wrapper from
        // the "s177/new" route above.
        composable("s178/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr178AlertRuleFormRoute(api, nav)(this, it) }
        composable("s179") { Scr179MyAlertsRoute(api, nav)(this, it) }
        composable("s180") { Scr180PromiseCandidatesRoute(api, nav)(this, it) }
        composable("s181/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr181PromiseCandidateConfirmRoute(api, nav)(this, it) }
        composable("s182") { Scr182SecurityDeskRoute(api, nav)(this, it) }
        composable("s183/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr183SecurityDetailRoute(api, nav)(this, it) }
        composable("s184") { Scr184IncidentFormRoute(api, nav)(this, it) }
        composable("s185/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr185IncidentDetailRoute(api, nav)(this, it) }
        // The s186 to s196 routes call their wrappers with the content scope and entry. The id
        // routes among them need an integer path segment.
        composable("s186/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavRoute239(api, nav)(this, it) }
        composable("s187/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavRoute241(api, nav)(this, it) }
        composable("s188") { RebuildNavRoute242(api, nav)(this, it) }
        composable("s189") { RebuildNavRoute243(api, nav)(this, it) }
        composable("s190/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavRoute245(api, nav)(this, it) }
        composable("s191") { RebuildNavRoute246(api, nav)(this, it) }
        composable("s192/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavRoute248(api, nav)(this, it) }
        composable("s193") { RebuildNavRoute249(api, nav)(this, it) }
        composable("s194") { RebuildNavRoute250(api, nav)(this, it) }
        composable("s195") { RebuildNavRoute251(api, nav)(this, it) }
        composable("s196/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { RebuildNavRoute253(api, nav)(this, it) }
        // From here to s206 each wrapper is used as a receiver and its invoke is called with the
        // back stack entry only.
        composable("s197") { with(Scr197ApproveSourceRoute(api, nav)) { invoke(it) } }
        composable("s198") { with(Scr198IctOverviewRoute(api, nav)) { invoke(it) } }
        composable("s199") { with(Scr199IctMembersRoute(api, nav)) { invoke(it) } }
        composable("s200") { with(Scr200IctLeadershipRoute(api, nav)) { invoke(it) } }
        composable("s201") { with(Scr201IctEditorialIntelRoute(api, nav)) { invoke(it) } }
        composable("s202") { with(Scr202IctTelegramRoute(api, nav)) { invoke(it) } }
        // Like s89, this route takes a string kind and then an integer id, for example
        // "s203/member/9".
        composable("s203/{kind}/{id}", arguments = listOf(navArgument("kind") { type = NavType.StringType }, navArgument("id") { type = NavType.IntType })) { with(Scr203SecurityWorkingCopyRoute(api, nav)) { invoke(it) } }
        composable("s204") { with(Scr204PrintableIdTagRoute(api, nav)) { invoke(it) } }
        composable("s205/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { with(Scr205CreateProjectFromDeskRoute(api, nav)) { invoke(it) } }
        composable("s206") { with(Scr206EditorialSourceFormRoute(api, nav)) { invoke(it) } }
        // The bare "s206" and "s206/{id}" are separate destinations with separate wrappers. "s206"
        // opens the form with no id, and "s206/4" passes id 4 to the by-id wrapper.
        composable("s206/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { with(Scr206EditorialSourceFormByIdRoute(api, nav)) { invoke(it) } }
        composable("s207") { AttendanceLogsDestination(api, nav)(this, it) }
        // s208 and s209 each need a string slug segment in the path, which is read from the entry
        // by their form wrappers.
        composable("s208/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { DistrictAddFormDestination(api, nav)(this, it) }
        composable("s209/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { CommunityAddFormDestination(api, nav)(this, it) }
        composable("s210") { InstitutionAddFormDestination(api, nav)(this, it) }
        // s211 takes an integer id, like s62, but uses its own wrapper. The two
        // notification-detail routes are separate destinations.
        composable("s211/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { Scr211NotificationDetailDestination(api, nav)(this, it) }
        composable("s212") { ProfileDestination(api, nav)(this, it) }
        composable("s213") { IdTagViewerDestination(api, nav)(this, it) }
        // s214 is the last route registered. Adding a screen means adding a composable call in
        // this builder, because RebuildApp's NavHost takes all its destinations from this
        // function.
        composable("s214") { AllToolsDestination(api, nav)(this, it) }
}
