/*
 * Holds a fixed catalogue of organisation roles and resolves a role key to the workspace content
 * shown for it: a display title, a slug, a short list of quick-action identifiers and a list of
 * directive texts. The catalogue is a single read-only map built once when the object is first
 * accessed, and the only way to read it besides the map itself is forKey. forKey never returns
 * null: any key not in the map yields a generic member workspace with no quick actions and no
 * directives. No state changes after initialisation, so call order does not matter.
 */
package com.briberel.mobile.core

/**
 * Lookup goes by map key, not by slug, and the two often differ. For example, the key
 * "finance_director" carries slug "treasurer", and "community_engagement" carries slug
 * "director_of_mobilization". Only some entries, such as "president", "media_director" and
 * "ward_adviser", use the same string for both. Code that has a slug in hand cannot pass it to
 * forKey and expect the matching role, because the slug is not a key in the map.
 */
object RoleWorkspaces {

    /**
     * The map built by mapOf keeps insertion order, so iterating it lists roles from state level
     * through senatorial and LGA levels down to ward level, as written. Every key must be unique;
     * a repeated key would silently keep only the last entry. Directive strings are stored as
     * plain text, and most begin with their own number, such as "1 ", rather than being numbered
     * by position. The "president" entry has an empty directive list, and the "media_director"
     * directives carry no number prefix. Some directives contain literal tokens such as "{{
     * user.lga.name }}", which nothing here replaces.
     */
    val roles = mapOf(
        "president" to RoleWorkspace(
            title = "President",
            slug = "president",
            quickActions = listOf("membership", "reports", "events"),
            directives = emptyList()
        ),
        "vice_president" to RoleWorkspace(
            title = "Vice President",
            slug = "vice_president",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Executive Support: Deputize for the President and ensure that state-level directives are properly executed.",
                "2 Zonal Oversight: Monitor the performance and activities of the Senatorial Zone Coordinators.",
                "3 Disciplinary Authority: Review and adjudicate misconduct cases escalated from Zonal levels.",
                "4 Network Growth: Drive membership expansion and verify the integrity of the staff directory."
            )
        ),
        "general_secretary" to RoleWorkspace(
            title = "General Secretary",
            slug = "general_secretary",
            quickActions = listOf("events", "membership", "reports"),
            directives = listOf(
                "1 Official Record Keeping: Maintain and archive all KPN official records, resolutions, and correspondence.",
                "2 Meeting Documentation: Prepare and circulate accurate meeting minutes to all executive members.",
                "3 Attendance Tracking: Record and publish attendance for all state executive meetings.",
                "4 Executive Administration: Manage all administrative processes for the state executive body."
            )
        ),
        "assistant_general_secretary" to RoleWorkspace(
            title = "Assistant General Secretary",
            slug = "assistant_general_secretary",
            quickActions = listOf("faq", "events", "membership"),
            directives = listOf(
                "1 Secretarial Support: Assist the General Secretary with all documentation and administrative responsibilities.",
                "2 Minutes & Records: Draft, review, and file meeting minutes and official correspondence as directed.",
                "3 Event Coordination: Support the organizing and scheduling of KPN meetings, events, and activities.",
                "4 Record Security: Ensure all official KPN documents are securely stored and accessible to authorized persons only."
            )
        ),
        "monitoring_compliance" to RoleWorkspace(
            title = "Director of Monitoring & Compliance",
            slug = "state_supervisor",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 State Compliance: Monitor that all zonal, LGA, and ward operations comply with KPN constitution and directives.",
                "2 Performance Tracking: Track KPN performance metrics across all zones and report to the President.",
                "3 Escalation Handling: Receive and investigate escalated complaints or anomalies from lower network tiers.",
                "4 Executive Liaison: Serve as the direct link between the state executive and zone coordinators."
            )
        ),
        "legal_ethics" to RoleWorkspace(
            title = "Director of Legal Affairs & Ethics",
            slug = "legal_ethics_adviser",
            quickActions = listOf("discipline", "reports", "membership"),
            directives = listOf(
                "1 Legal Advice: Provide authoritative constitutional and legal guidance to the state executive on all matters.",
                "2 Disciplinary Oversight: Advise on disciplinary proceedings and ensure all actions comply with KPN's constitution.",
                "3 Policy Review: Review and recommend updates to KPN policies, guidelines, and ethical standards.",
                "4 Dispute Resolution: Mediate and arbitrate disputes between members, officials, or organisational units."
            )
        ),
        "finance_director" to RoleWorkspace(
            title = "Director of Finance",
            slug = "treasurer",
            quickActions = listOf("finance", "reports", "membership"),
            directives = listOf(
                "1 Fund Management: Receive, record, and safeguard all financial contributions made to KPN.",
                "2 Expenditure Control: Authorize and document all KPN expenses with proper approvals and receipts.",
                "3 Financial Reporting: Prepare and present monthly and quarterly financial statements to the executive.",
                "4 Dues Collection: Monitor and track member dues, levies, and special contribution collections."
            )
        ),
        "finance_operations" to RoleWorkspace(
            title = "Finance Operations Officer",
            slug = "financial_secretary",
            quickActions = listOf("finance", "reports", "membership"),
            directives = listOf(
                "1 Dues Tracking: Maintain accurate records of all member dues, levies, and financial contributions.",
                "2 Treasury Support: Assist the Treasurer in documenting income, receipts, and expenditures.",
                "3 Receipt Issuance: Issue receipts to members and keep auditable payment logs for all transactions.",
                "4 Defaulter Tracking: Identify and notify members who are delinquent in their financial obligations."
            )
        ),
        "community_engagement" to RoleWorkspace(
            title = "Director of Community Engagement",
            slug = "director_of_mobilization",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Recruitment Strategy: Develop and execute membership recruitment strategies across all LGAs and wards.",
                "2 Network Expansion: Set and monitor monthly membership growth targets at zonal and LGA levels.",
                "3 Contact Management: Maintain and update mobilization contact lists for outreach coordination.",
                "4 Team Leadership: Supervise the Assistant Director of Mobilization and zone-level mobilization officers."
            )
        ),
        "assistant_community_engagement" to RoleWorkspace(
            title = "Assistant Director of Community Engagement",
            slug = "assistant_director_of_mobilization",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Recruitment Support: Assist the Director of Mobilization in executing state-wide membership recruitment drives.",
                "2 Grassroots Outreach: Conduct direct outreach to communities, student groups, and civic organizations.",
                "3 Data Management: Maintain accurate contact lists and membership registers for mobilization activities.",
                "4 Field Coordination: Coordinate with LGA mobilization contacts to report recruitment progress."
            )
        ),
        "programmes_events" to RoleWorkspace(
            title = "Director of Programmes & Events",
            slug = "organizing_secretary",
            quickActions = listOf("events", "membership", "reports"),
            directives = listOf(
                "1 Event Planning: Coordinate the planning, scheduling, and logistics for all KPN official activities.",
                "2 Venue & Logistics: Manage venue arrangements, transportation, and material provisioning for events.",
                "3 Attendance Records: Document and submit accurate attendance records for all KPN meetings and events.",
                "4 Event Communication: Notify all members and leaders of upcoming events with sufficient advance notice."
            )
        ),
        "assistant_programmes_events" to RoleWorkspace(
            title = "Assistant Director of Programmes & Events",
            slug = "assistant_organizing_secretary",
            quickActions = listOf("events", "membership", "reports"),
            directives = listOf(
                "1 Logistics Coordination: Support the Organizing Secretary in planning and managing KPN event logistics.",
                "2 Member Notifications: Send timely notifications to members about upcoming events and meetings.",
                "3 Attendance Records: Assist in taking and documenting attendance at all KPN activities.",
                "4 Venue Arrangements: Help coordinate venue bookings, equipment, and refreshments for KPN events."
            )
        ),
        "audit_accountability" to RoleWorkspace(
            title = "Director of Audit & Accountability",
            slug = "auditor_general",
            quickActions = listOf("audit", "finance", "reports"),
            directives = listOf(
                "1 Financial Auditing: Conduct thorough audits of KPN income, expenditure, and financial records at all levels.",
                "2 Compliance Reporting: Prepare audit reports and present findings to the state executive committee.",
                "3 Fraud Prevention: Identify and flag irregular financial activities, ensuring KPN funds are not misappropriated.",
                "4 Quarterly Review: Conduct quarterly financial reviews and publish audit summaries for executive transparency."
            )
        ),
        "member_support" to RoleWorkspace(
            title = "Director of Member Support & Welfare",
            slug = "welfare_officer",
            quickActions = listOf("programs_welfare", "membership", "events"),
            directives = listOf(
                "1 Welfare Case Management: Receive, investigate, and resolve welfare requests submitted by KPN members.",
                "2 Member Support: Coordinate emergency support for members experiencing hardship, illness, or bereavement.",
                "3 Welfare Fund Oversight: Manage the disbursement of welfare funds in line with approved KPN guidelines.",
                "4 Welfare Reporting: Submit quarterly welfare reports to the General Secretary and State Executive."
            )
        ),
        "youth_development" to RoleWorkspace(
            title = "Director of Youth Development",
            slug = "youth_empowerment_officer",
            quickActions = listOf("programs_youth", "membership", "events"),
            directives = listOf(
                "1 Opportunities Distribution: Source, verify, and distribute scholarships, grants, internships, and employment opportunities.",
                "2 Skills Programs: Organize and promote vocational training and skills acquisition programs for youth.",
                "3 Youth Engagement: Develop strategies to increase youth participation in KPN activities and civic life.",
                "4 Partnership Building: Build partnerships with NGOs, government agencies, and private sector for youth programs."
            )
        ),
        "womens_development" to RoleWorkspace(
            title = "Director of Women's Development",
            slug = "women_leader",
            quickActions = listOf("programs_women", "membership", "events"),
            directives = listOf(
                "1 Women's Advocacy: Champion the rights and interests of women members across all levels of KPN.",
                "2 Welfare Support: Identify and facilitate welfare support for women facing social or economic hardship.",
                "3 Empowerment Programs: Organize and coordinate skills acquisition, mentorship, and empowerment events for women.",
                "4 Representation: Ensure that women have adequate representation and voice in all KPN decision-making processes."
            )
        ),
        "assistant_womens_development" to RoleWorkspace(
            title = "Assistant Director of Women's Development",
            slug = "assistant_women_leader",
            quickActions = listOf("programs_women", "membership", "events"),
            directives = listOf(
                "1 Welfare Support: Assist the Women Leader in managing welfare cases and providing support to women in need.",
                "2 Event Organisation: Help coordinate women's empowerment events, workshops, and community activities.",
                "3 Member Outreach: Reach out to women members, encourage participation, and address their concerns.",
                "4 Documentation: Maintain records of women's welfare cases, event attendance, and program outcomes."
            )
        ),
        "media_director" to RoleWorkspace(
            title = "Director of Media & Communications",
            slug = "media_director",
            quickActions = listOf("editorial", "community_reports", "membership"),
            directives = listOf(
                "Review and publish news articles and campaigns",
                "Manage and verify community report submissions",
                "Promote members to Trusted Reporter status",
                "Manage media gallery uploads and approvals",
                "Set KPN verification labels on published content",
                "Oversee public communications and announcements"
            )
        ),
        "assistant_media_director" to RoleWorkspace(
            title = "Assistant Director of Media & Communications",
            slug = "assistant_media_director",
            quickActions = listOf("editorial", "community_reports", "membership"),
            directives = listOf(
                "1 Content Support: Assist the Media Director in sourcing, writing, and publishing community news and reports.",
                "2 Story Verification: Help verify community-submitted reports before they are forwarded for formal review.",
                "3 Media Outreach: Support media engagement with community reporters, local journalists, and content contributors.",
                "4 Social Media Management: Assist in managing KPN social media platforms, content scheduling, and community engagement."
            )
        ),
        "public_relations" to RoleWorkspace(
            title = "Director of Public Relations & Partnerships",
            slug = "pr_officer",
            quickActions = listOf("outreach", "membership", "events"),
            directives = listOf(
                "1 Public Communication: Draft and distribute official KPN press releases, statements, and announcements.",
                "2 Media Relations: Maintain positive relationships with journalists, bloggers, and online media platforms.",
                "3 Brand Management: Protect and promote the KPN brand, ensuring all communications reflect our values.",
                "4 Social Media Strategy: Coordinate KPN social media presence to maximize public engagement and reach."
            )
        ),
        "senatorial_director" to RoleWorkspace(
            title = "Senatorial Director",
            slug = "zonal_coordinator",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 LGA Supervision: Oversee all LGA Coordinators within your Senatorial Zone and ensure active operations.",
                "2 Report Consolidation: Aggregate and review LGA activity reports, then submit a consolidated zone report to the state.",
                "3 Regional Mobilization: Lead recruitment drives and civic engagement campaigns across all LGAs in your zone.",
                "4 Discipline & Compliance: Ensure constitutional compliance and manage escalated disciplinary cases within the zone."
            )
        ),
        "senatorial_admin" to RoleWorkspace(
            title = "Senatorial Administrative Officer",
            slug = "zonal_secretary",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Zonal Record Keeping: Maintain all official records and correspondence of the Senatorial Zone.",
                "2 Meeting Minutes: Document zonal meeting minutes and circulate them to all LGA coordinators.",
                "3 Report Compilation: Collate LGA-level reports into a consolidated zonal report for state submission.",
                "4 Communication: Handle all official written communications between the zone and the state executive."
            )
        ),
        "senatorial_communications" to RoleWorkspace(
            title = "Senatorial Communications Officer",
            slug = "zonal_publicity_officer",
            quickActions = listOf("editorial", "community_reports", "membership"),
            directives = listOf(
                "1 Zonal Communications: Publicize KPN activities, events, and announcements across all LGAs in the zone.",
                "2 Community Engagement: Engage communities and local media to build positive KPN visibility in the zone.",
                "3 Content Creation: Create zone-level announcements, flyers, and social media content.",
                "4 Coordination with LGAs: Supervise and support LGA Publicity Officers within the zone."
            )
        ),
        "lga_network_lead" to RoleWorkspace(
            title = "LGA Network Lead",
            slug = "lga_coordinator",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Supervise Ward Operations: Ensure all Ward Coordinators within {{ user.lga.name }} LGA are active and submitting reports.",
                "2 Member Verification: Validate the identities of new registrants claiming to be from your LGA before they are granted full network access.",
                "3 Information Relay: Disseminate opportunities, directives, and civic information from the State Executive down to the grassroots.",
                "4 Monthly Reporting: Aggregate activities across your LGA and submit a structured report to your Senatorial Zone Coordinator."
            )
        ),
        "lga_admin" to RoleWorkspace(
            title = "LGA Administrative Officer",
            slug = "lga_secretary",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 LGA Record Keeping: Maintain all official records, correspondence, and resolutions of your LGA.",
                "2 Meeting Minutes: Document and circulate meeting minutes from all LGA-level meetings.",
                "3 Reporting: Assist the LGA Coordinator in compiling and submitting reports to the zone.",
                "4 Communication: Handle all official written communications between the LGA and other organizational levels."
            )
        ),
        "lga_programmes" to RoleWorkspace(
            title = "LGA Programmes Officer",
            slug = "lga_organizing_secretary",
            quickActions = listOf("events", "membership", "reports"),
            directives = listOf(
                "1 LGA Event Planning: Coordinate all local KPN meetings, events, and community activities within the LGA.",
                "2 Attendance Records: Document and submit attendance for all LGA-level KPN events and meetings.",
                "3 Member Notifications: Notify LGA members about upcoming events, programs, and activities.",
                "4 Logistics Support: Arrange venues, transportation, and materials for LGA-level KPN activities."
            )
        ),
        "lga_finance" to RoleWorkspace(
            title = "LGA Finance Officer",
            slug = "lga_treasurer",
            quickActions = listOf("finance", "reports", "membership"),
            directives = listOf(
                "1 LGA Fund Management: Receive and record all financial contributions and dues from members in the LGA.",
                "2 Expenditure Recording: Document all LGA-level expenditures with proper authorization and receipts.",
                "3 Financial Reporting: Submit monthly financial statements to the LGA Coordinator and state Treasurer.",
                "4 Dues Collection: Monitor and enforce dues payment compliance among LGA members."
            )
        ),
        "lga_communications" to RoleWorkspace(
            title = "LGA Communications Officer",
            slug = "lga_publicity_officer",
            quickActions = listOf("editorial", "community_reports", "membership"),
            directives = listOf(
                "1 Local Communications: Publicize KPN activities, events, and announcements within the LGA using all available channels.",
                "2 Community Outreach: Engage the general public and potential members about KPN's activities and mission.",
                "3 Media Coordination: Work with local journalists and community platforms to promote KPN activities.",
                "4 Reporting to State PR: Report local publicity activities and coverage to the state Public Relations Officer."
            )
        ),
        "lga_monitoring" to RoleWorkspace(
            title = "LGA Monitoring Officer",
            slug = "lga_supervisor",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Operational Monitoring: Supervise the day-to-day operations of all officials within the LGA to ensure compliance.",
                "2 Issue Escalation: Identify and escalate operational problems, rule violations, and inefficiencies.",
                "3 Audit Support: Support the Auditor General in conducting LGA-level audits and reviews.",
                "4 Executive Reporting: Report LGA-level supervisory findings to the LGA Coordinator and state Supervisor."
            )
        ),
        "lga_womens_development" to RoleWorkspace(
            title = "LGA Women's Development Officer",
            slug = "lga_women_leader",
            quickActions = listOf("programs_women", "membership", "events"),
            directives = listOf(
                "1 Local Women's Advocacy: Champion the rights and active participation of women within the LGA.",
                "2 Welfare Coordination: Coordinate welfare support for women members facing difficulties in the LGA.",
                "3 Empowerment Events: Organize local women's training, workshops, and empowerment gatherings.",
                "4 Reporting to State: Report LGA women's activities and welfare cases to the state Women Leader."
            )
        ),
        "lga_member_support" to RoleWorkspace(
            title = "LGA Member Support Officer",
            slug = "lga_welfare_officer",
            quickActions = listOf("programs_welfare", "membership", "events"),
            directives = listOf(
                "1 Member Welfare: Identify members within the LGA who need support and facilitate appropriate assistance.",
                "2 Case Management: Document and track all welfare cases from initial request through to resolution.",
                "3 Community Support: Coordinate community welfare drives, donations, and support events within the LGA.",
                "4 Reporting: Submit regular welfare reports to the state Welfare Officer and LGA Coordinator."
            )
        ),
        "lga_community_engagement" to RoleWorkspace(
            title = "LGA Community Engagement Officer",
            slug = "lga_contact_mobilization",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Grassroots Recruitment: Identify, contact, and register new members from your LGA into the KPN network.",
                "2 Contact Management: Maintain and update community contact lists for mobilization and outreach campaigns.",
                "3 Retention: Follow up with registered members to ensure they remain active and engaged.",
                "4 Reporting: Report mobilization progress and challenges to the LGA Coordinator monthly."
            )
        ),
        "lga_adviser" to RoleWorkspace(
            title = "LGA Adviser",
            slug = "lga_adviser",
            quickActions = listOf("membership", "reports", "events"),
            directives = listOf(
                "1 Strategic Guidance: Provide experienced advice to the LGA Coordinator on strategic and operational matters.",
                "2 Conflict Mediation: Mediate disputes and disagreements among LGA members and officials.",
                "3 Policy Counsel: Advise on the correct interpretation and application of KPN constitution at the LGA level.",
                "4 Mentorship: Mentor younger officials and members within the LGA to build future leadership capacity."
            )
        ),
        "ward_community_lead" to RoleWorkspace(
            title = "Ward Community Lead",
            slug = "ward_coordinator",
            quickActions = listOf("ward_meetings", "reports", "membership"),
            directives = listOf(
                "1 Grassroots Mobilization: Coordinate recruitment and direct engagement campaigns within {{ user.ward.name }} Ward.",
                "2 Meeting Management: Organize regular ward meetings, record attendance, and document community concerns.",
                "3 Welfare Oversight: Monitor member welfare and identify community intervention opportunities for the state executive.",
                "4 LGA Reporting: Submit consistent progress and activity reports to your LGA Coordinator."
            )
        ),
        "ward_admin" to RoleWorkspace(
            title = "Ward Administrative Officer",
            slug = "ward_secretary",
            quickActions = listOf("ward_meetings", "reports", "membership"),
            directives = listOf(
                "1 Meeting Documentation: Record attendance and document the proceedings of all ward-level meetings.",
                "2 Ward Records: Maintain a complete and up-to-date archive of all ward official documents.",
                "3 Reporting: Assist the Ward Coordinator in compiling and submitting ward reports to the LGA.",
                "4 Communication: Handle all official correspondence between the ward and the LGA Coordinator."
            )
        ),
        "ward_programmes" to RoleWorkspace(
            title = "Ward Programmes Officer",
            slug = "ward_organizing_secretary",
            quickActions = listOf("events", "membership", "reports"),
            directives = listOf(
                "1 Ward Event Planning: Coordinate all ward-level KPN meetings, events, and community activities.",
                "2 Attendance Records: Document and submit attendance for all ward-level KPN activities.",
                "3 Member Notifications: Notify all ward members about upcoming events, programs, and meetings.",
                "4 Logistics Support: Arrange venues, materials, and logistics for ward-level KPN activities."
            )
        ),
        "ward_finance" to RoleWorkspace(
            title = "Ward Finance Officer",
            slug = "ward_treasurer",
            quickActions = listOf("finance", "reports", "membership"),
            directives = listOf(
                "1 Ward Fund Custody: Receive and safeguard all dues, levies, and contributions from ward members.",
                "2 Expenditure Records: Document all ward-level expenses with proper receipts and approval.",
                "3 Financial Reports: Submit monthly financial statements to the Ward Coordinator and LGA Treasurer.",
                "4 Dues Collection: Ensure timely collection of dues from ward members and issue receipts."
            )
        ),
        "ward_communications" to RoleWorkspace(
            title = "Ward Communications Officer",
            slug = "ward_publicity_officer",
            quickActions = listOf("editorial", "community_reports", "membership"),
            directives = listOf(
                "1 Ward Communications: Publicize all KPN activities, events, and announcements within the ward.",
                "2 Community Awareness: Engage community members and raise awareness about KPN's mission and programs.",
                "3 Social Media: Manage ward-level social media groups and messaging platforms for KPN updates.",
                "4 Reporting to LGA PR: Report ward publicity activities to the LGA Publicity Officer monthly."
            )
        ),
        "ward_monitoring" to RoleWorkspace(
            title = "Ward Monitoring Officer",
            slug = "ward_supervisor",
            quickActions = listOf("ward_meetings", "reports", "membership"),
            directives = listOf(
                "1 Ward Compliance: Monitor that all ward officials and members operate in accordance with KPN constitution.",
                "2 Issue Escalation: Identify and escalate operational problems or rule violations to the Ward Coordinator.",
                "3 Audit Support: Assist in any audits or reviews of ward-level activities and finances.",
                "4 Progress Monitoring: Track ward membership growth, meeting frequency, and activity completion."
            )
        ),
        "ward_community_support" to RoleWorkspace(
            title = "Ward Community Support Officer",
            slug = "ward_financial_secretary",
            quickActions = listOf("programs_welfare", "membership", "events"),
            directives = listOf(
                "1 Dues Tracking: Maintain accurate records of all dues and contributions from ward members.",
                "2 Receipt Issuance: Issue receipts for all financial contributions received from ward members.",
                "3 Treasurer Support: Assist the Ward Treasurer in daily financial record keeping and reporting.",
                "4 Defaulter Notification: Identify and notify members who are in default of their financial obligations."
            )
        ),
        "ward_adviser" to RoleWorkspace(
            title = "Ward Adviser",
            slug = "ward_adviser",
            quickActions = listOf("ward_meetings", "reports", "membership"),
            directives = listOf(
                "1 Strategic Guidance: Provide seasoned advice to the Ward Coordinator on strategic and local matters.",
                "2 Conflict Resolution: Mediate disagreements among ward members and officials constructively.",
                "3 Policy Counsel: Advise on the correct application of KPN constitution and guidelines at ward level.",
                "4 Mentorship: Mentor junior officials and new members within the ward."
            )
        )
    )

    /**
     * The lookup is an exact, case-sensitive match on the map key; on a miss, the elvis operator
     * builds the fallback workspace. Example: forKey("lga_finance") returns the "LGA Finance
     * Officer" entry with quick actions finance, reports and membership. forKey("lga_treasurer")
     * or forKey("LGA_FINANCE") returns the "General Member" fallback, with slug "general_member"
     * and empty lists, so callers that render quick actions or directives must handle empty lists.
     * A new fallback instance is constructed on every miss, while hits return the same shared
     * instance held in the map.
     */
    fun forKey(key: String): RoleWorkspace = roles[key] ?: RoleWorkspace(
        title = "General Member",
        slug = "general_member",
        quickActions = emptyList(),
        directives = emptyList()
    )
}
