/*
 * Builds the workspace menu and gates navigation using a user's verification state, capabilities
 * and mobile tools. A fixed catalogue of actions pairs each route with the capabilities that
 * reveal it. forUser filters that catalogue for one user. canNavigate answers whether a route may
 * be opened, falling back on forUser for routes without a specific rule. Both methods read only
 * the UserDto passed in and the immutable catalogue, so they hold no state and can be called in
 * any order.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.UserDto

object WorkspaceActions {
    /**
     * Order matters because forUser keeps the first matching action for each route, so when two
     * entries share a route (members, reports) the earlier one wins. A user holding both
     * REVIEW_APPLICANTS and VIEW_MEMBERS sees only Review applicants, while one holding only
     * VIEW_MEMBERS sees Member directory. Section strings group entries and are not checked here.
     */
    val all = listOf(
        WorkspaceAction(
            "Review applicants",
            "Membership approval within your jurisdiction",
            "members",
            setOf("REVIEW_APPLICANTS"),
            "Membership"
        ),
        WorkspaceAction(
            "Mobilization contacts",
            "Filter and export contacts within your authorized scope",
            "mobilization",
            emptySet(),
            "Membership"
        ),
        WorkspaceAction(
            "Member directory",
            "View authorized members and profiles",
            "members",
            setOf("VIEW_MEMBERS"),
            "Membership"
        ),
        WorkspaceAction(
            "Submit report",
            "Submit through the constitutional reporting hierarchy",
            "submit_report",
            setOf("SUBMIT_REPORTS"),
            "Reports"
        ),
        WorkspaceAction(
            "Review reports",
            "Review, flag, approve and escalate authorized reports",
            "reports",
            setOf("REVIEW_REPORTS", "OVERSIGHT_REPORTS"),
            "Reports"
        ),
        WorkspaceAction(
            "My reports",
            "Track your submitted reports",
            "reports",
            setOf("SUBMIT_REPORTS"),
            "Reports"
        ),
        WorkspaceAction(
            "Draft an article",
            "Create and submit a newsroom draft",
            "compose_article",
            setOf("WRITE_ARTICLES"),
            "Newsroom"
        ),
        WorkspaceAction(
            "My articles",
            "Edit drafts and track editorial decisions",
            "my_articles",
            setOf("WRITE_ARTICLES"),
            "Newsroom"
        ),
        WorkspaceAction(
            "Editorial review",
            "Review the real pending article queue",
            "editorial",
            setOf("REVIEW_ARTICLES"),
            "Newsroom"
        ),
        WorkspaceAction(
            "Upload media",
            "Submit a photo or video to the media pipeline",
            "media_upload",
            setOf("UPLOAD_MEDIA"),
            "Newsroom"
        ),
        WorkspaceAction(
            "Review media",
            "Approve or reject submitted media",
            "media_review",
            setOf("REVIEW_MEDIA"),
            "Newsroom"
        ),
        WorkspaceAction(
            "Community reports",
            "Review submitted community information",
            "community_report_review",
            setOf("REVIEW_COMMUNITY_REPORTS"),
            "Newsroom"
        ),
        WorkspaceAction(
            "Submit community report",
            "Report an incident using your verified identity",
            "community_report",
            setOf("SUBMIT_COMMUNITY_REPORT"),
            "Newsroom"
        ),
        WorkspaceAction(
            "Trusted reporters",
            "Manage reporter accreditation",
            "trusted_reporters",
            setOf("MANAGE_REPORTERS"),
            "Newsroom"
        ),
        WorkspaceAction(
            "Create event",
            "Create an event with venue and schedule",
            "create_event",
            setOf("MANAGE_EVENTS"),
            "Events"
        ),
        WorkspaceAction(
            "Events & meetings",
            "Calendar, details and published minutes",
            "events",
            setOf("VIEW_EVENTS"),
            "Events"
        ),
        WorkspaceAction(
            "Ward meetings",
            "Your ward meeting logbook and minutes",
            "ward_meetings",
            setOf("VIEW_WARD_MEETINGS"),
            "Events"
        ),
        WorkspaceAction(
            "Record ward meeting",
            "Create a ward meeting record",
            "ward_meeting_form",
            setOf("MANAGE_WARD_MEETINGS"),
            "Events"
        ),
        WorkspaceAction(
            "Women's programmes",
            "Manage development programmes and participants",
            "programs/women",
            setOf("MANAGE_PROGRAMS_WOMEN"),
            "Programmes"
        ),
        WorkspaceAction(
            "Youth programmes",
            "Manage youth development programmes",
            "programs/youth",
            setOf("MANAGE_PROGRAMS_YOUTH"),
            "Programmes"
        ),
        WorkspaceAction(
            "Welfare programmes",
            "Manage support programmes and beneficiaries",
            "programs/welfare",
            setOf("MANAGE_PROGRAMS_WELFARE"),
            "Programmes"
        ),
        WorkspaceAction(
            "State finance",
            "Income, expenses and donation transitions",
            "finance",
            setOf("VIEW_FINANCE"),
            "Finance"
        ),
        WorkspaceAction(
            "Financial reports",
            "Review authoritative financial records",
            "financial_reports",
            setOf("VIEW_FINANCE"),
            "Finance"
        ),
        WorkspaceAction(
            "Audit reports",
            "Draft, submit or view authorized audit reports",
            "audit_reports",
            setOf("MANAGE_AUDIT_REPORTS", "VIEW_AUDIT_REPORTS"),
            "Finance"
        ),
        WorkspaceAction(
            "Discipline & legal review",
            "Authorized disciplinary and legal workflows",
            "discipline",
            setOf("VIEW_DISCIPLINE", "LEGAL_REVIEW", "CREATE_DISCIPLINE"),
            "Governance"
        ),
        WorkspaceAction(
            "Announcements",
            "Create scoped organizational notices",
            "announcements",
            setOf("CREATE_ANNOUNCEMENT"),
            "Governance"
        ),
        WorkspaceAction(
            "Manage public content",
            "Opportunities, initiatives and advocacy",
            "management",
            setOf("MANAGE_HUBS", "MANAGE_PATRONS", "MANAGE_FAQ"),
            "Governance"
        ),
        WorkspaceAction(
            "Partnerships & outreach",
            "Log and follow up organizational engagements",
            "outreach",
            setOf("MANAGE_OUTREACH"),
            "Governance"
        )
    )

    /**
     * Returns the actions a user may see, in catalogue order with one entry per route. An action
     * qualifies when the user holds at least one of its capabilities, so a set such as
     * REVIEW_REPORTS and OVERSIGHT_REPORTS is an either-or requirement.
     */
    fun forUser(user: UserDto): List<WorkspaceAction> {
        // Unverified users get no actions at all, whatever capabilities they hold, and so do users
        // whose access requires a Telegram verification they lack.
        if (user.status != "VERIFIED" || (user.access.telegram_required && !user.access.telegram_verified)) return emptyList()
        return all.filter { action ->
            // Mobilization is granted through mobile_tools rather than a capability.
            if (action.route == "mobilization" && user.mobile_tools.contains("mobilization")) return@filter true
            // An empty capability set never matches, which is why the mobilization entry can only
            // appear through the mobile_tools check above.
            action.capabilities.any(user.capabilities::contains)
        }.distinctBy { it.route }
    }

    // Routes open to every signed-in user. Other routes require a verified user and
    // the capability that reveals their entry point; unlisted routes must appear in
    // the user's workspace actions.
    private val openTabRoutes = setOf(
        "home", "dashboard", "workspace", "received_announcements", "more", "profile",
        "notifications", "change_password", "news_member", "opportunities_member", "community",
        "civic", "advocacy", "leadership", "patrons", "impact", "about", "conduct", "support",
        "contact", "faq", "gallery"
    )

    /**
     * Decides whether a route may be opened by checking open routes, then public article pages,
     * then the verification gate, then route-specific capability rules, and finally membership in
     * forUser's result. Routes that carry an argument after a slash are matched by prefix, so the
     * argument itself is not validated here.
     */
    fun canNavigate(user: UserDto, route: String): Boolean {
        if (route in openTabRoutes) return true
        // Article detail pages are reachable by prefix alone and ahead of the verification check,
        // so even an unverified user can open them.
        if (route.startsWith("article/")) return true
        // This is the same gate as forUser, and every route below this point is closed to
        // unverified users even if they hold the required capability.
        if (user.status != "VERIFIED" || (user.access.telegram_required && !user.access.telegram_verified)) return false
        // Mobilization is decided solely by mobile_tools, matching how forUser admits it, since
        // its catalogue entry carries no capabilities.
        if (route == "mobilization") return user.mobile_tools.contains("mobilization")
        // Routes with no rule here fall through to forUser. For example, members opens with either
        // REVIEW_APPLICANTS or VIEW_MEMBERS even though forUser lists only one members entry.
        return when {
            route.startsWith("edit_article/") -> user.capabilities.contains("WRITE_ARTICLES")
            route.startsWith("member_admin/") -> user.capabilities.contains("STAFF_ADMIN")
            route == "attendance" -> user.capabilities.contains("RECORD_ATTENDANCE")
            // Event detail pages need VIEW_EVENTS, the same capability that reveals the events
            // list.
            route.startsWith("event/") -> user.capabilities.contains("VIEW_EVENTS")
            // The whole remainder after resource/ must equal a known view type. For example,
            // resource/donations needs RECORD_DONATION, while an unknown or nested value such as
            // resource/donations/2 yields null and is refused.
            route.startsWith("resource/") -> {
                // resource/{viewType}: the capability required for each view type.
                val requirement = when (route.removePrefix("resource/")) {
                    "donations" -> "RECORD_DONATION"
                    "expenses" -> "RECORD_EXPENSE"
                    "financial-reports" -> "MANAGE_FINANCIAL_REPORTS"
                    "audit-reports" -> "MANAGE_AUDIT_REPORTS"
                    "events" -> "MANAGE_EVENTS"
                    "ward-meetings" -> "MANAGE_WARD_MEETINGS"
                    "programs_women" -> "MANAGE_PROGRAMS_WOMEN"
                    "programs_youth" -> "MANAGE_PROGRAMS_YOUTH"
                    "programs_welfare" -> "MANAGE_PROGRAMS_WELFARE"
                    "opportunities" -> "MANAGE_HUBS"
                    "community" -> "MANAGE_HUBS"
                    "advocacy" -> "MANAGE_HUBS"
                    "patrons" -> "MANAGE_PATRONS"
                    "faq" -> "MANAGE_FAQ"
                    "outreach" -> "MANAGE_OUTREACH"
                    else -> null
                }
                // A null requirement short-circuits to false, so unmapped view types are never
                // navigable.
                requirement != null && user.capabilities.contains(requirement)
            }
            // Maps a create route onto its programme listing route and reuses that entry's
            // capabilities. For example, create_program/youth becomes programs/youth, which needs
            // MANAGE_PROGRAMS_YOUTH. A suffix with no matching programmes entry finds no action
            // and is refused.
            route.startsWith("create_program/") -> all.any { action ->
                action.route == route.replace("create_program/", "programs/") &&
                    action.capabilities.any(user.capabilities::contains)
            }
            else -> forUser(user).any { it.route == route }
        }
    }
}
