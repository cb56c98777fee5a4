/*
 * Categories for a calendar day: current, past or next month, or selected.
 */
package app.calendar.model;

public enum DayType {
  CURRENT_MONTH,
  PAST_MONTH,
  NEXT_MONTH,
  SELECT,
}
