package com.galravel.insurance.module.user.bean;

/**
 * 列表条目的基类（{@code ContactsAdapterBase} 以此类型保存条目）。
 */
public class DataBaseItem {
}
