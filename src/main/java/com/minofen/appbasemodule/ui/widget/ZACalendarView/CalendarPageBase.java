/*
 * Empty abstract base for calendar page types, with a no-argument constructor.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

public abstract class CalendarPageBase {

    public CalendarPageBase() {

    }

}
