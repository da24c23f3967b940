/*
 * Backup payload pairing application info with the favorite word list that findFavoriteWordListBk
 * exports. It has no constructor of its own, so both fields stay null until their setters run.
 */
package com.lorbevia.dictionary.model.backup;

import java.util.List;

public class FileBodyBk {
    private ApplicationInfoBk applicationInfo;
    private List<FavoriteWordBk> favoriteWordList;

    public ApplicationInfoBk getApplicationInfo() {
        return applicationInfo;
    }

    public List<FavoriteWordBk> getFavoriteWordList() {
        return favoriteWordList;
    }

    public void setApplicationInfo(ApplicationInfoBk applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setFavoriteWordList(List<FavoriteWordBk> favoriteWordList) {
        this.favoriteWordList = favoriteWordList;
    }
}
