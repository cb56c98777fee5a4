/*
 * The day the adapter treats as the first day of a week.
 */
package app.calendar.model;

public enum WeekStart {
  Sunday, Monday
}
