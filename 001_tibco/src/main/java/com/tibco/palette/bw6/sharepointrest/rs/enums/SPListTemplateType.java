/*
 * Maps SharePoint list template numbers and names to constants. Jackson calls fromValue for each
 * incoming value and compares it with each constant's name and with its number written as text.
 * Either form of the value therefore reads back as the same constant, so the JSON number and the
 * saved metadata name agree.
 */
package com.tibco.palette.bw6.sharepointrest.rs.enums;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * SharePoint list template types. SharePoint's JSON sends the number (BaseTemplate), the saved metadata the name;
 * a template not listed here is InvalidType.
 */
public enum SPListTemplateType {

	/**
	 * The numbers have gaps (for example 125, 130, 140), so fromValue finds a constant by
	 * comparing it with each one in turn, not by using the number as an index.
	 */
	InvalidType(-1), NoListTemplate(0), GenericList(100), DocumentLibrary(101), Survey(102), Links(103), Announcements(104),
	Contacts(105), Events(106), Tasks(107), DiscussionBoard(108), PictureLibrary(109), DataSources(110), WebTemplateCatalog(111),
	UserInformation(112), WebPartCatalog(113), ListTemplateCatalog(114), XMLForm(115), MasterPageCatalog(116), NoCodeWorkflows(117),
	WorkflowProcess(118), WebPageLibrary(119), CustomGrid(120), SolutionCatalog(121), NoCodePublic(122), ThemeCatalog(123),
	DesignCatalog(124), AppDataCatalog(125), DataConnectionLibrary(130), WorkflowHistory(140), GanttTasks(150), HelpLibrary(151),
	AccessRequest(160), TasksWithTimelineAndHierarchy(171), MaintenanceLogs(175), Meetings(200), Agenda(201), MeetingUser(202),
	Decision(204), MeetingObjective(207), TextBox(210), ThingsToBring(211), HomePageLibrary(212), Posts(301), Comments(302),
	Categories(303), Facility(402), Whereabouts(403), CallTrack(404), Circulation(405), Timecard(420), Holidays(421),
	IMEDic(499), ExternalList(600), MySiteDocumentLibrary(700), IssueTracking(1100), AdminTasks(1200), HealthRules(1220),
	HealthReports(1221), DeveloperSiteDraftApps(1230);

	private final int value;

	private SPListTemplateType(int value) {
		this.value = value;
	}

	@JsonCreator
	public static SPListTemplateType fromValue(String value) {
		for (SPListTemplateType type : values()) {
			if (type.name().equals(value) || String.valueOf(type.value).equals(value)) {
				return type;
			}
		}
		// Null, an empty string or any number not listed, such as "999", ends here, so callers get
		// InvalidType and never null.
		return InvalidType;
	}
}
