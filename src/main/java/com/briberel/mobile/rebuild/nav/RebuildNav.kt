package com.briberel.mobile.rebuild.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.briberel.mobile.KpnApplication

/**
 * The rebuilt app's single navigation graph, with one route per screen.
 */
internal fun NavHostController.navigateTab(route: String) {
    // Meant for top-level tabs. Popping with saveState, single-top and restoreState together let
    // each tab keep its own back stack across switches, instead of tabs piling onto one another.
    navigate(route) {
        // Pop back to the start destination, keeping tab state for restoring later.
        popUpTo(graph.findStartDestination().id) { saveState = true }
        // Reselecting the tab that is already on top does not push a second copy of it.
        launchSingleTop = true
        // Brings back the stack saved for this route by an earlier popUpTo with saveState. A first
        // visit starts fresh.
        restoreState = true
    }
}

/**
 * Hosts the whole graph. deepLinkRoute is only checked for notification links and is never
 * navigated to directly.
 */
@Composable
fun RebuildApp(deepLinkRoute: String? = null) {
    val context = LocalContext.current
    // Cast once and remembered. It throws ClassCastException if the application class is not
    // KpnApplication.
    val app = remember { context.applicationContext as KpnApplication }
    // Every screen below receives this same api reference.
    val api = app.api
    val nav = rememberNavController()
    // Decided once when the graph composes.
    val signedIn = remember { app.session.access() != null }

    // Keyed on deepLinkRoute, so the effect runs again only when a different route value arrives.
    // Recomposing with the same value does not navigate a second time.
    LaunchedEffect(deepLinkRoute) {
        // Only deep links whose text contains "notification", in any letter case, do anything.
        // They also need a session to have existed at first composition. Every other route, and a
        // notification link that arrives before sign-in, is ignored. For example
        // "app/Notifications" opens s16, while "app/feed" does nothing.
        if (deepLinkRoute != null && signedIn && deepLinkRoute.contains("notification", ignoreCase = true)) {
            // Pushed on top of the start destination, so Back from s16 returns to the feed.
            nav.navigate("s16")
        }
    }

    // The start destination follows the remembered signedIn flag, so signing in or out later does
    // not change it. A signed-out start goes through splash s01, and a signed-in start lands on
    // the feed s06.
    NavHost(navController = nav, startDestination = if (signedIn) "s06" else "s01") {
        // Splash is popped inclusively, so Back from onboarding does not return to it.
        composable("s01") { S01Splash(api) { nav.navigate("s02") { popUpTo("s01") { inclusive = true } } } }
        // Onboarding is likewise removed from the stack on the way to s03.
        composable("s02") { OnboardingScreen(api) { nav.navigate("s03") { popUpTo("s02") { inclusive = true } } } }
        composable("s03") { screen3(api, nav) }
        composable("s04") { screen4(api, nav) }
        // Login hands over to s06, the same route a signed-in start opens on, and pops inclusively
        // before navigating.
        composable("s05") { S05Login(api) { nav.navigate("s06") { popUpTo(0) { inclusive = true } } } }
        composable("s06") { MainFeedScreen(api, nav) }
        composable("s07") { S07Search(api, nav) }
        // A StringType slug accepts any non-empty segment, so "s08/news" and "s08/42" both match.
        // A slash inside the slug adds a segment and no longer matches.
        composable("s08/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S08Category(api, nav) }
        composable("s09") { S09Detail(api, nav) }
        // IntType arguments match only integer segments. "s10/5" matches, while "s10/abc" and bare
        // "s10" match no destination, and navigate throws IllegalArgumentException. The same holds
        // for every {id} route in this graph.
        composable("s10/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S10Saved(api, nav) }
        composable("s11") { S11Login(api, nav) }
        composable("s12/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S12Profile(api, nav) }
        composable("s13") { S13Saved(api, nav) }
        composable("s14") { S14Play(api, nav) }
        composable("s15") { S15Settings(api, nav) }
        composable("s16") { S16Notifications(api, nav) }
        composable("s17") { S17Category(api, nav) }
        composable("s18") { S18Detail(api, nav) }
        composable("s19") { S19Person(api, nav) }
        composable("s20") { S20GroupsList(api, nav) }
        // "s20" and "s20/{id}" are separate routes: "s20" opens the list and "s20/7" the detail.
        // The same split by segment count holds for s206 and for s100 below.
        composable("s20/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S20GroupDetail(api, nav) }
        composable("s21") { S21Reset(api, nav) }
        composable("s22") { S22ResetSent(api, nav) }
        composable("s23") { S23Library(api, nav) }
        composable("s24") { S24Watch(api, nav) }
        composable("s25") { S25Play(api, nav) }
        composable("s26") { S26PlayPuzzle(api, nav) }
        composable("s27") { S27PlayQuiz(api, nav) }
        composable("s28") { S28PlayMissingPiece(api, nav) }
        composable("s29") { S29PlayWhatIf(api, nav) }
        composable("s30/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S30Search(api, nav) }
        composable("s31") { S31SearchResults(api, nav) }
        composable("s32/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S32Tag(api, nav) }
        composable("s33") { S33Archive(api, nav) }
        composable("s34/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S34TopicDetail(api, nav) }
        composable("s35") { S35Following(api, nav) }
        composable("s36/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S36Group(api, nav) }
        composable("s37") { S37Community(api, nav) }
        composable("s38/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S38Section(api, nav) }
        composable("s39/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S39Post(api, nav) }
        composable("s40") { S40Write(api, nav) }
        composable("s41") { S41Moderate(api, nav) }
        composable("s42") { S42Journalists(api, nav) }
        composable("s43") { S43AddToCollection(api, nav) }
        composable("s44") { S44MyCollections(api, nav) }
        composable("s45/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S45CollectionDetail(api, nav) }
        composable("s46") { S46Meetups(api, nav) }
        composable("s47") { S47AddToMeetup(api, nav) }
        composable("s48/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S48Meetup(api, nav) }
        composable("s49") { S49JoinFree(api, nav) }
        composable("s50") { S50JoinPaid(api, nav) }
        composable("s51/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S51Self(api, nav) }
        composable("s52") { S52Edit(api, nav) }
        composable("s53") { S53Force(api, nav) }
        composable("s54") { S54Dna(api, nav) }
        composable("s55") { S55Account(api, nav) }
        composable("s56") { S56Preferences(api, nav) }
        composable("s57") { S57Subscription(api, nav) }
        composable("s58") { S58Receipt(api, nav) }
        composable("s59") { S59Billing(api, nav) }
        composable("s60") { S60PaywallShort(api, nav) }
        composable("s61") { S61PaywallLong(api, nav) }
        composable("s62/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S62Family(api, nav) }
        composable("s63") { S63InviteCode(api, nav) }
        composable("s64") { S64NotificationPrefs(api, nav) }
        composable("s65") { S65Feedback(api, nav) }
        composable("s66") { S66Cache(api, nav) }
        composable("s67/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S67Person(api, nav) }
        composable("s68/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S68Follow(api, nav) }
        composable("s69") { S69Bookmarked(api, nav) }
        composable("s70/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S70EditPost(api, nav) }
        composable("s71") { S71ThemePicker(api, nav) }
        composable("s72") { S72Donate(api, nav) }
        composable("s73") { S73Loading(api, nav) }
        composable("s74/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S74Report(api, nav) }
        composable("s75") { S75Location(api, nav) }
        composable("s76") { S76LocationZip(api, nav) }
        composable("s77") { S77OnTabletPrompt(api, nav) }
        composable("s78") { S78OnPhonePrompt(api, nav) }
        composable("s79") { S79LpslRequirement(api, nav) }
        composable("s80") { S80AgeGate(api, nav) }
        composable("s81") { S81Error(api, nav) }
        composable("s82") { S82Offline(api, nav) }
        composable("s83") { S83Offline5min(api, nav) }
        composable("s84/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S84Empty(api, nav) }
        composable("s85/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S85ReadingArticle(api, nav) }
        composable("s86/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S86Streak(api, nav) }
        composable("s87") { S87Share(api, nav) }
        composable("s88") { S88Landed(api, nav) }
        // Takes two path segments, kind then id, for example "s89/article/12". The id must parse
        // as an Int for the route to match.
        composable("s89/{kind}/{id}", arguments = listOf(navArgument("kind") { type = NavType.StringType }, navArgument("id") { type = NavType.IntType })) { S89Cta(api, nav) }
        composable("s90") { S90Onboarding2(api, nav) }
        composable("s91") { S91Paywall(api, nav) }
        composable("s92") { S92Sms(api, nav) }
        composable("s93/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S93Tile(api, nav) }
        composable("s94") { S94Preview(api, nav) }
        composable("s95") { S95Suggestions(api, nav) }
        composable("s96") { S96WhatIs(api, nav) }
        composable("s97") { S97ColdStart(api, nav) }
        composable("s98/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S98Optimistic(api, nav) }
        composable("s99") { S99FacetsSpec(api, nav) }
        composable("s100/{kind}", arguments = listOf(navArgument("kind") { type = NavType.StringType })) { S100Promo(api, nav) }
        // Chosen by segment count. "s100/spring" opens S100Promo, while "s100/spring/3" opens
        // S100PromoId.
        composable("s100/{kind}/{id}", arguments = listOf(navArgument("kind") { type = NavType.StringType }, navArgument("id") { type = NavType.IntType })) { S100PromoId(api, nav) }
        composable("s101") { S101Auth(api, nav) }
        composable("s102") { S102Email(api, nav) }
        composable("s103") { S103WordmarkShort(api, nav) }
        composable("s104") { S104Toast(api, nav) }
        composable("s105") { S105Onboarding(api, nav) }
        composable("s106") { S106Paywall(api, nav) }
        composable("s107") { S107Listen(api, nav) }
        composable("s108/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S108CarouselRelated(api, nav) }
        composable("s109/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S109CarouselPhoto(api, nav) }
        composable("s110/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S110CarouselQuote(api, nav) }
        composable("s111/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S111TvSplit(api, nav) }
        composable("s112/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S112TvImmersive(api, nav) }
        composable("s113/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S113TvCompact(api, nav) }
        composable("s114") { S114SavedArticle(api, nav) }
        composable("s115") { S115SavedVideo(api, nav) }
        composable("s116") { S116SavedPhoto(api, nav) }
        composable("s117/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S117PollArticle(api, nav) }
        composable("s118/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S118QuizForm(api, nav) }
        composable("s119/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S119SwipeVotes(api, nav) }
        composable("s120") { S120Writers(api, nav) }
        composable("s121") { S121Followed(api, nav) }
        composable("s122") { S122CrossTabFollow(api, nav) }
        composable("s123") { S123Library2(api, nav) }
        composable("s124/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S124CollectionDetail2(api, nav) }
        composable("s125") { S125TrackReading(api, nav) }
        composable("s126") { S126Landing(api, nav) }
        composable("s127") { S127ProfileRebuilt(api, nav) }
        composable("s128") { S128Activity(api, nav) }
        composable("s129") { S129PeopleSearch(api, nav) }
        composable("s130") { S130DmEmpty(api, nav) }
        composable("s131") { S131OnboardingList(api, nav) }
        composable("s132") { S132SearchOnboarding(api, nav) }
        composable("s133/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S133GroupDmEmpty(api, nav) }
        composable("s134/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S134NotifDetail(api, nav) }
        composable("s135") { S135BadgeGrid(api, nav) }
        composable("s136/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S136GroupPost(api, nav) }
        composable("s137") { S137ForceHome(api, nav) }
        composable("s138") { S138DnaRebuilt(api, nav) }
        composable("s139") { S139FamilyList(api, nav) }
        composable("s140") { S140Settings2(api, nav) }
        composable("s141") { S141NotifEmpty(api, nav) }
        composable("s142") { S142FollowingFeedRebuilt(api, nav) }
        composable("s143") { S143DiscoverRebuilt(api, nav) }
        composable("s144") { S144Donate2(api, nav) }
        composable("s145") { S145DirectoryBrowse(api, nav) }
        composable("s146") { S146ReportPostRebuilt(api, nav) }
        composable("s147") { S147ShareArticle(api, nav) }
        composable("s148") { S148Library3(api, nav) }
        composable("s149") { S149SearchHub(api, nav) }
        composable("s150") { S150DateHub(api, nav) }
        composable("s151") { S151Magazine(api, nav) }
        composable("s152") { S152CartModal(api, nav) }
        composable("s153") { S153GiftModal(api, nav) }
        composable("s154") { S154ClaimModal(api, nav) }
        composable("s155") { S155ForgotPassword(api, nav) }
        composable("s156") { S156BillingHistory(api, nav) }
        composable("s157") { S157Wallet(api, nav) }
        composable("s158") { S158EventCheckout(api, nav) }
        composable("s159") { S159VideoNow(api, nav) }
        composable("s160") { S160PuzzleHub(api, nav) }
        composable("s161") { S161Games(api, nav) }
        composable("s162") { S162CancelSub(api, nav) }
        composable("s163/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S163ListenPlayer(api, nav) }
        composable("s164") { S164ForceRules(api, nav) }
        composable("s165/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S165WatchLivePage(api, nav) }
        composable("s166") { S166ArchivePlayer(api, nav) }
        composable("s167/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S167GroupThread(api, nav) }
        composable("s168") { S168WriteToTab(api, nav) }
        composable("s169") { S169DonateAmount(api, nav) }
        composable("s170") { S170DonateConfirm(api, nav) }
        composable("s171") { S171DonateThanks(api, nav) }
        composable("s172") { S172ReplyComposer(api, nav) }
        composable("s173/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S173Quiz(api, nav) }
        composable("s174") { S174ProfileComplete(api, nav) }
        composable("s175") { S175Disciplines(api, nav) }
        composable("s176/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S176DonatePay(api, nav) }
        composable("s177") { S177Explore(api, nav) }
        composable("s178/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S178RenameCollection(api, nav) }
        composable("s179") { S179JoinFreeForm(api, nav) }
        composable("s180") { S180FollowTweaksLoader(api, nav) }
        composable("s181/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S181PostDetail100(api, nav) }
        composable("s182") { S182MessagesThread(api, nav) }
        composable("s183/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S183SharedMeetupEvent(api, nav) }
        composable("s184") { S184KidsHome(api, nav) }
        composable("s185/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S185NavAllBrowse(api, nav) }
        composable("s186/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S186CategoryGrid(api, nav) }
        composable("s187/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S187Digest(api, nav) }
        composable("s188") { S188LetterTemple(api, nav) }
        composable("s189") { S189Letters(api, nav) }
        composable("s190/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S190Quiz(api, nav) }
        composable("s191") { S191Lab2(api, nav) }
        composable("s192/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S192Cartoon(api, nav) }
        composable("s193") { S193Benefits(api, nav) }
        composable("s194") { S194KidsPartyStart(api, nav) }
        composable("s195") { S195KidsPartyTable(api, nav) }
        composable("s196/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S196KidsPartyTopic(api, nav) }
        composable("s197") { S197KidsPartyDraw(api, nav) }
        composable("s198") { S198KidsPartyRoast(api, nav) }
        composable("s199") { S199KidsPartyPoster(api, nav) }
        composable("s200") { S200KidsPartyVerdict(api, nav) }
        composable("s201") { S201KidsPartyReceipts(api, nav) }
        composable("s202") { S202KidsPartyShare(api, nav) }
        composable("s203/{kind}/{id}", arguments = listOf(navArgument("kind") { type = NavType.StringType }, navArgument("id") { type = NavType.IntType })) { S203NavTemple(api, nav) }
        composable("s204") { S204AuthorCardShare(api, nav) }
        composable("s205/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S205HubArticle(api, nav) }
        composable("s206") { S206DirectoryIndex(api, nav) }
        composable("s206/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S206DirectoryLetter(api, nav) }
        composable("s207") { S207TrendingTopics(api, nav) }
        composable("s208/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S208NewspaperDesk(api, nav) }
        composable("s209/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) { S209NewspaperSection(api, nav) }
        composable("s210") { S210EditionsIndex(api, nav) }
        composable("s211/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { S211EditionDetail(api, nav) }
        composable("s212") { S212WeekInReview(api, nav) }
        composable("s213") { S213Demographics(api, nav) }
        composable("s214") { S214Rules(api, nav) }
        // A literal route, distinct from "s177". "s177/new" opens the composer and "s177" the
        // explore screen.
        composable("s177/new") { S177Compose(api, nav) }
    }
}
