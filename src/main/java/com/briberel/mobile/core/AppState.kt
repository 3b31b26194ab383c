package com.briberel.mobile.core

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.AuditReportDto
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.ContentPage
import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.data.Donation
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.Expense
import com.briberel.mobile.data.FaqItem
import com.briberel.mobile.data.FinanceSummary
import com.briberel.mobile.data.FinancialReportDto
import com.briberel.mobile.data.HomeContent
import com.briberel.mobile.data.Impact
import com.briberel.mobile.data.Initiative
import com.briberel.mobile.data.LeadershipSeat
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.MemberAdministrationForm
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.data.Patron
import com.briberel.mobile.data.ProgramItem
import com.briberel.mobile.data.PublicPerson
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.data.ResourceField
import com.briberel.mobile.data.ResourceSpec
import com.briberel.mobile.data.RoleDefinition
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.data.Ward
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.data.Zone

/** One immutable snapshot of everything the UI observes. */
data class AppState(
    val loading: Set<String> = emptySet(),
    val homeArticles: List<Article> = emptyList(),
    val homeOpportunities: List<Opportunity> = emptyList(),
    val homeContent: HomeContent? = null,
    val publicPerson: PublicPerson? = null,
    val unreadCount: Int? = null,
    val hasMore: Map<String, Boolean> = emptyMap(),
    val resourceCatalog: List<ResourceSpec> = emptyList(),
    val resourceRows: List<Map<String, Any?>> = emptyList(),
    val minutes: MeetingMinutes? = null,
    val attendance: List<AttendanceRecord> = emptyList(),
    val participantIds: List<Int> = emptyList(),
    // Core
    val booting: Boolean = true,
    val authBusy: Boolean = false,
    val signingOut: Boolean = false,
    val busy: Boolean = false,
    val user: UserDto? = null,
    val roleTitle: String? = null,
    val errors: Map<String, Result.Err> = emptyMap(),
    // Public
    val articles: List<Article> = emptyList(),
    val opportunities: List<Opportunity> = emptyList(),
    val impact: Impact? = null,
    val initiatives: List<Initiative> = emptyList(),
    val civic: List<Article> = emptyList(),
    val advocacy: List<Advocacy> = emptyList(),
    val patrons: List<Patron> = emptyList(),
    val leadership: List<LeadershipSeat> = emptyList(),
    val contentPage: ContentPage? = null,
    val faqs: List<FaqItem> = emptyList(),
    val gallery: List<MediaItem> = emptyList(),
    val contactSent: Boolean = false,
    // Membership
    val roles: List<RoleDefinition> = emptyList(),
    val zones: List<Zone> = emptyList(),
    val lgas: List<Lga> = emptyList(),
    val wards: List<Ward> = emptyList(),
    val passwordResetSent: Boolean = false,
    val telegramLink: String? = null,
    // Workspace
    val dashboard: DashboardEnvelope? = null,
    val members: List<Member> = emptyList(),
    val selectedMember: Member? = null,
    val mobilizationMembers: List<Member> = emptyList(),
    val mobilizationFields: List<ResourceField> = emptyList(),
    val memberAdministration: MemberAdministrationForm? = null,
    val reports: List<ReportItem> = emptyList(),
    val selectedReport: ReportItem? = null,
    val events: List<EventItem> = emptyList(),
    val selectedEvent: EventItem? = null,
    val wardMeetings: List<WardMeeting> = emptyList(),
    val notifications: List<NotificationItem> = emptyList(),
    val programs: List<ProgramItem> = emptyList(),
    val finance: FinanceSummary? = null,
    val donations: List<Donation> = emptyList(),
    val expenses: List<Expense> = emptyList(),
    val disciplines: List<Discipline> = emptyList(),
    val media: List<MediaItem> = emptyList(),
    val editorialQueue: List<Article> = emptyList(),
    val ownArticles: List<Article> = emptyList(),
    val editorLocations: List<Lga> = emptyList(),
    val selectedArticle: Article? = null,
    val announcements: List<AnnouncementDto> = emptyList(),
    val receivedAnnouncements: List<AnnouncementDto> = emptyList(),
    val communityReports: List<CommunityReport> = emptyList(),
    val reporters: List<UserDto> = emptyList(),
    val financialReports: List<FinancialReportDto> = emptyList(),
    val auditReports: List<AuditReportDto> = emptyList(),
    val outreach: List<CommunityOutreach> = emptyList(),
)
