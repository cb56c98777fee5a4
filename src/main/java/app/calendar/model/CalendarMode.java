/*
 * Two display modes for the calendar pager: week or month.
 */
package app.calendar.model;

public enum CalendarMode {
  WEEK, MONTH
}
