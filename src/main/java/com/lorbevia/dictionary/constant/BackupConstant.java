/*
 * Constants describing the backup format: the backup agent version, the platform label and the
 * content type tag. FieldName holds the key names for the header, application info and body,
 * including the favorite group and favorite word lists.
 */
package com.lorbevia.dictionary.constant;

public interface BackupConstant {
    int BACKUP_AGENT_VERSION_ONE = 1;// Backup Worker Version
    String ANDROID_PLATFORM = "Android";
    String CONTENT_TYPE_DICTIONARY = "DICTIONARY_METADATA";// Specifies content type of backup file

    /**
     * Changing any key string changes the format, so backups written with the old name would no
     * longer match.
     */
    interface FieldName {
        String HEADER = "header";
        String BODY = "body";
        String APPLICATION_INFO = "applicationInfo";
        String APP_NAME = "appName";
        String WORD_NAME = "wordName";
        String APP_VERSION_NAME = "appVersionName";
        String APP_VERSION_CODE = "appVersionCode";
        String LANGUAGE_CODE = "languageCode";
        String PLATFORM_NAME = "platformName";
        String PACKAGE_NAME = "packageName";
        String CONTENT_VERSION = "contentVersion";
        String CONTENT_TYPE = "contentType";
        String FAVORITE_GROUP_NAME = "favoriteGroupName";
        String FAVORITE_GROUP_ID = "favoriteGroupId";
        String FAVORITE_GROUP_LIST = "favoriteGroupList";
        String FAVORITE_WORD_LIST = "favoriteWordList";
    }
}
