package com.dalnetra.carphotoframe.parser;

/**
 * One app of a feed: its name, logo address and link.
 */
public class AppItem {
    private final String appName;
    private final String logo;
    private final String appLink;

    /**
     * parseList builds these with optString, so a missing key gives "" rather than null.
     */
    public AppItem(String appName, String logo, String appLink) {
        this.appName = appName;
        this.logo = logo;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogo() {
        return logo;
    }

    public String getAppLink() {
        return appLink;
    }
}
