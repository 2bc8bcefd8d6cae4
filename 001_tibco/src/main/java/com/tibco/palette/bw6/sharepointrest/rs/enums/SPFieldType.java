package com.tibco.palette.bw6.sharepointrest.rs.enums;

/**
 * SharePoint field types, named as SharePoint sends them (TypeAsString, the Type attribute of a field's SchemaXml).
 * A type not listed here is Unknown.
 */
public enum SPFieldType {

	Unknown, Invalid, Integer, Text, Note, DateTime, Counter, Choice, Lookup, LookupMulti, Boolean, Number, Currency, URL,
	Computed, Threading, Guid, MultiChoice, GridChoice, Calculated, File, Attachments, User, UserMulti, Recurrence,
	CrossProjectLink, ModStat, Error, ContentTypeId, PageSeparator, ThreadIndex, WorkflowStatus, AllDayEvent,
	WorkflowEventType, Geolocation, OutcomeChoice, TaxonomyFieldType, TaxonomyFieldTypeMulti
}
