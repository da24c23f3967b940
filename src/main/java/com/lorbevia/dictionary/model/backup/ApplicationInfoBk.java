/*
 * Holds the application and platform identity written into a backup body: the platform name and
 * version code, and the application name, package name, numeric version code and version name. It
 * is a plain mutable holder with a no-argument constructor and setters, so it can be filled field
 * by field. A second constructor sets all six fields at once.
 */
package com.lorbevia.dictionary.model.backup;

public class ApplicationInfoBk {
    private String platformName;
    private String applicationName;
    private String packageName;
    private int versionCode;
    private String versionName;
    private int platformVersionCode;

    public ApplicationInfoBk() {}

    /**
     * The argument order is platformName, platformVersionCode, then the application fields, which
     * differs from the field declaration order. Both int arguments sit in different positions, so
     * swapping them compiles without complaint.
     */
    public ApplicationInfoBk(String platformName, int platformVersionCode, String applicationName, String packageName, int versionCode, String versionName) {
        this.platformName = platformName;
        this.platformVersionCode = platformVersionCode;
        this.applicationName = applicationName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformVersionCode() {
        return platformVersionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPlatformVersionCode(int platformVersionCode) {
        this.platformVersionCode = platformVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
