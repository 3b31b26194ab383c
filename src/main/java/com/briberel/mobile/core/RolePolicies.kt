/*
 * Builds a RolePolicy (tier, capability set, Telegram flag) either from an organisation role title
 * or from a server user record. forTitle tries the fixed title table first. If that misses, it
 * checks the LGA and Ward officer title lists, which give membership-plus-reports policies. Any
 * other title, including null, gets GENERAL with no capabilities. fromUser ignores titles: it
 * translates the server's capability tokens into client capabilities and keeps the raw tokens on
 * the policy. canonicalTitles unions the table keys with both lists.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.UserDto

object RolePolicies {

    /**
     * Added by set union to every STATE entry except Director of Media & Communications, whose set
     * is already every capability.
     */
    private val stateBase = setOf(Capability.MEMBERS, Capability.REPORTS)

    /**
     * Keys are matched exactly, so case or spacing differences miss the table. Every entry
     * requires Telegram except Ward Administrative Officer. Director of Media & Communications
     * gets Capability.entries.toSet(), which includes WARD_MEETINGS even though the title is STATE
     * tier.
     */
    private val map: Map<String, RolePolicy> = mapOf(
        "President" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.APPROVE_MEMBERS, Capability.REVIEW_REPORTS,
                Capability.DISCIPLINE, Capability.FINANCE), true),
        "Vice President" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.APPROVE_MEMBERS, Capability.REVIEW_REPORTS,
                Capability.DISCIPLINE), true),
        "General Secretary" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.EVENTS, Capability.MINUTES), true),
        "Assistant General Secretary" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.EVENTS), true),
        "Director of Monitoring & Compliance" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.REVIEW_REPORTS, Capability.DISCIPLINE), true),
        "Director of Legal Affairs & Ethics" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.DISCIPLINE), true),
        "Director of Finance" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.FINANCE), true),
        "Finance Operations Officer" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.FINANCE), true),
        "Director of Audit & Accountability" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.FINANCE), true),
        "Director of Community Engagement" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS, Capability.PUBLIC_HUBS), true),
        "Assistant Director of Community Engagement" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS), true),
        "Director of Programmes & Events" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS, Capability.EVENTS), true),
        "Assistant Director of Programmes & Events" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS, Capability.EVENTS), true),
        "Director of Member Support & Welfare" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS), true),
        "Director of Youth Development" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS), true),
        "Director of Women's Development" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS), true),
        "Assistant Director of Women's Development" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.PROGRAMS), true),
        "Director of Media & Communications" to RolePolicy(Tier.STATE,
            Capability.entries.toSet(), true),
        "Assistant Director of Media & Communications" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.EDITORIAL, Capability.MEDIA), true),
        "Director of Public Relations & Partnerships" to RolePolicy(Tier.STATE,
            stateBase + setOf(Capability.MEDIA, Capability.PUBLIC_HUBS), true),
        // ZONAL
        "Senatorial Director" to RolePolicy(Tier.ZONAL,
            setOf(Capability.MEMBERS, Capability.APPROVE_MEMBERS, Capability.REPORTS,
                Capability.REVIEW_REPORTS), true),
        "Senatorial Administrative Officer" to RolePolicy(Tier.ZONAL,
            setOf(Capability.MEMBERS, Capability.REPORTS), true),
        "Senatorial Communications Officer" to RolePolicy(Tier.ZONAL,
            setOf(Capability.REPORTS, Capability.MEDIA), true),
        // LGA
        "LGA Network Lead" to RolePolicy(Tier.LGA,
            setOf(Capability.MEMBERS, Capability.APPROVE_MEMBERS, Capability.REPORTS,
                Capability.REVIEW_REPORTS), true),
        // WARD
        "Ward Community Lead" to RolePolicy(Tier.WARD,
            setOf(Capability.MEMBERS, Capability.REPORTS, Capability.WARD_MEETINGS), true),
        "Ward Administrative Officer" to RolePolicy(Tier.WARD,
            setOf(Capability.MEMBERS, Capability.REPORTS, Capability.WARD_MEETINGS), false),
    )

    // The other LGA officer titles confer membership + reports only.
    private val lgaTitles = setOf(
        "LGA Administrative Officer", "LGA Programmes Officer",
        "LGA Finance Officer", "LGA Communications Officer", "LGA Monitoring Officer",
        "LGA Women's Development Officer", "LGA Member Support Officer",
        "LGA Community Engagement Officer", "LGA Adviser")

    // The other Ward officer titles confer membership + reports only.
    private val wardTitles = setOf(
        "Ward Programmes Officer", "Ward Finance Officer",
        "Ward Communications Officer", "Ward Monitoring Officer",
        "Ward Community Support Officer", "Ward Adviser")

    /**
     * The table takes precedence over the two lists, although no title currently appears in both.
     * A null title misses the table and is in neither list, so it falls through to GENERAL. For
     * example, "LGA Adviser" misses the table, is found in lgaTitles, and yields LGA with MEMBERS
     * and REPORTS.
     */
    fun forTitle(title: String?): RolePolicy =
        map[title]
            ?: if (title in lgaTitles)
                /**
                 * A fresh policy is built on each call, and list-derived titles never require
                 * Telegram.
                 */
                RolePolicy(Tier.LGA, setOf(Capability.MEMBERS, Capability.REPORTS), false)
            else if (title in wardTitles)
                /**
                 * Ward Community Lead and Ward Administrative Officer are absent from wardTitles
                 * because the table resolves them first, with WARD_MEETINGS added.
                 */
                RolePolicy(Tier.WARD, setOf(Capability.MEMBERS, Capability.REPORTS), false)
            else RolePolicy(Tier.GENERAL, emptySet(), false)

    /** Derive a client policy from the server's capability tokens, tier and
     *  telegram flag. Unknown tiers fall back to GENERAL. */
    fun fromUser(user: UserDto): RolePolicy {
        // Tier.valueOf throws on any name that is not an exact, case-sensitive constant name;
        // runCatching turns that into GENERAL, so "ward" or "" becomes GENERAL.
        val tier = runCatching { Tier.valueOf(user.tier) }.getOrDefault(Tier.GENERAL)
        // Converting to a set collapses duplicate tokens before the membership checks below.
        val caps = user.capabilities.toSet()
        val mc = mutableSetOf<Capability>()
        if ("VIEW_MEMBERS" in caps) mc.add(Capability.MEMBERS)
        if ("REVIEW_APPLICANTS" in caps) mc.add(Capability.APPROVE_MEMBERS)
        if ("SUBMIT_REPORTS" in caps) mc.add(Capability.REPORTS)
        // Either token alone grants REVIEW_REPORTS.
        if ("REVIEW_REPORTS" in caps || "OVERSIGHT_REPORTS" in caps) mc.add(Capability.REVIEW_REPORTS)
        if ("WRITE_ARTICLES" in caps || "REVIEW_ARTICLES" in caps) mc.add(Capability.EDITORIAL)
        if ("UPLOAD_MEDIA" in caps || "REVIEW_MEDIA" in caps) mc.add(Capability.MEDIA)
        if ("VIEW_EVENTS" in caps || "MANAGE_EVENTS" in caps) mc.add(Capability.EVENTS)
        if ("EDIT_MINUTES" in caps) mc.add(Capability.MINUTES)
        // This is a prefix match, so any token beginning MANAGE_PROGRAM grants PROGRAMS, e.g.
        // "MANAGE_PROGRAMS" or "MANAGE_PROGRAMMES".
        if (caps.any { it.startsWith("MANAGE_PROGRAM") }) mc.add(Capability.PROGRAMS)
        if ("VIEW_FINANCE" in caps) mc.add(Capability.FINANCE)
        // This is a substring match, so any token containing DISCIPLINE anywhere (e.g.
        // "VIEW_DISCIPLINE_CASES") counts, while LEGAL_REVIEW must match exactly.
        if (caps.any { "DISCIPLINE" in it || it == "LEGAL_REVIEW" }) mc.add(Capability.DISCIPLINE)
        if ("MANAGE_HUBS" in caps || "MANAGE_PATRONS" in caps) mc.add(Capability.PUBLIC_HUBS)
        if ("VIEW_WARD_MEETINGS" in caps) mc.add(Capability.WARD_MEETINGS)
        // Unrecognised tokens add no capability but stay in serverCapabilities. An empty token
        // list gives an empty capability set while keeping the server's tier and Telegram flag.
        return RolePolicy(tier, mc, user.access.telegram_required, caps)
    }

    /** All known org-role titles: mapped titles plus the LGA and ward officer titles. */
    val canonicalTitles: Set<String>
        get() = map.keys + lgaTitles + wardTitles
}
