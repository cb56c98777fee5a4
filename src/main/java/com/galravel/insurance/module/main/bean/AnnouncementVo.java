/*
 * Holds one announcement's title and link as public fields.
 */
package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class AnnouncementVo implements Serializable {
    public String title;
    public String link;
}
