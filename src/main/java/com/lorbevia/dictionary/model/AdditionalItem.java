/*
 * Gson-mapped record pairing a primary word type id (JSON key "t") with a list of additional word
 * ids (key "l").
 */
package com.lorbevia.dictionary.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdditionalItem {

    @SerializedName("t")
    private Integer primaryWordTypeId;
    @SerializedName("l")
    private List<Integer> additionalWordIdList;

    public List<Integer> getAdditionalWordIdList() {
        return additionalWordIdList;
    }

    public Integer getPrimaryWordTypeId() {
        return primaryWordTypeId;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through the getter.
     */
    public void setAdditionalWordIdList(List<Integer> wordIdList) {
        this.additionalWordIdList = wordIdList;
    }

    public void setPrimaryWordTypeId(Integer primaryWordTypeId) {
        this.primaryWordTypeId = primaryWordTypeId;
    }
}
