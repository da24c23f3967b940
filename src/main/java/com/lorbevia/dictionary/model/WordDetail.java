/*
 * Extends Word with the full detail for one entry: pronunciation, related meaning and antonym
 * words, definition strings, an example and grouped extras. Every field here starts null or 0 and
 * is filled only through setters. The getters return the stored lists themselves, not copies, so
 * callers share them with this object.
 */
package com.lorbevia.dictionary.model;

import android.util.Pair;

import java.util.List;

public class WordDetail extends Word {

    private String pronunciation;
    /**
     * Meanings are full Word objects, so each one carries its own id and type.
     */
    private List<Word> meaningList;
    private String example;
    private List<Word> antonymList;
    private List<String> definitionList;
    /**
     * Each Android Pair holds a String key as first and its list of additional word entries as
     * second.
     */
    private List<Pair<String, List<PrimaryWordAdditional>>> extra;
    /**
     * Stays 0 until setLastAccessTime is called.
     */
    private long lastAccessTime;

    public List<Word> getAntonymList() {
        return antonymList;
    }

    public List<String> getDefinitionList() {
        return definitionList;
    }

    public String getExample() {
        return example;
    }

    public List<Pair<String, List<PrimaryWordAdditional>>> getExtra() {
        return extra;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public List<Word> getMeaningList() {
        return meaningList;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setAntonymList(List<Word> antonymList) {
        this.antonymList = antonymList;
    }

    public void setDefinitionList(List<String> definitionList) {
        this.definitionList = definitionList;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setExtra(List<Pair<String, List<PrimaryWordAdditional>>> extra) {
        this.extra = extra;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setMeaningList(List<Word> meaningList) {
        this.meaningList = meaningList;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }
}
