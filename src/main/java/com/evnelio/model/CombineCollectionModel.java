/*
 * Carries one row of a combined collection listing: a key, a title, a type, a section title and a
 * section flag, each behind a get/set pair.
 */
package com.evnelio.model;

/**
 * The fields are package-private, so code in com.evnelio.model can change them without going through
 * the setters.
 */
public class CombineCollectionModel {

    String collectionKey;
    String collectionTittle;
    String collectionType;
    String sectionTittle;
    /**
     * Boxed Boolean starting at false, so getSection returns false until a setter runs, but
     * setSection(null) makes it return null and unboxing that in a condition would throw.
     */
    Boolean isSection=false;

    public Boolean getSection() {
        return isSection;
    }

    public void setSection(Boolean section) {
        isSection = section;
    }

    public String getSectionTittle() {
        return sectionTittle;
    }

    public void setSectionTittle(String sectionTittle) {
        this.sectionTittle = sectionTittle;
    }

    public String getCollectionTittle() {
        return collectionTittle;
    }

    public void setCollectionTittle(String collectionTittle) {
        this.collectionTittle = collectionTittle;
    }

    public String getCollectionKey() {
        return collectionKey;
    }

    public void setCollectionKey(String collectionKey) {
        this.collectionKey = collectionKey;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }
}
