/*
 * A mutable section whose public fields are also reachable through setters; compareTo lets
 * Collections.sort order a list of sections by rank, and templates stays null until assigned
 * directly.
 */
package com.evnelio.model;

import java.util.ArrayList;

/**
 * One section of professional video templates. Instances sort ascending by rank.
 */
public class ProfessionalVideoTemplateModel implements Comparable<ProfessionalVideoTemplateModel> {

    public String name;

    public Integer rank;

    public ArrayList<VideoTemplatesModel> templates;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public ArrayList<VideoTemplatesModel> getTemplates() {
        return templates;
    }

    @Override
    public int compareTo(ProfessionalVideoTemplateModel aModel) {
        // Integer.compareTo unboxes both ranks, so a null rank on either side throws
        // NullPointerException during a sort; equal ranks return 0 and keep their input order
        // under the stable Collections.sort.
        return getRank().compareTo(aModel.getRank());
    }
}
