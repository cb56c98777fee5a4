package com.minofen.appbasemodule.ui.widget.ZACalendarView;

/**
 * 日历的page的Adapter
 */
public abstract class CalendarAdapter {

}
