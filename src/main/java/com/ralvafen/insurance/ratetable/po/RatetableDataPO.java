/*
 * Holds one stored row of a rate table: its condition JSON and its result JSON, each split across
 * six text columns, plus a link to the owning definition. The definition service fills these
 * columns in index order through setters it finds by name. It reads them back by joining indexes 0
 * through 5.
 */
package com.ralvafen.insurance.ratetable.po;

import java.io.Serializable;

public class RatetableDataPO implements Serializable {

    private String id;

    /**
     * Each chunk starts as an empty string rather than null. Chunks the writer skips therefore
     * stay empty in a newly built row, and the reader can seed its StringBuilder from chunk 0.
     */
    private String conditionXml_0 = "";
    private String conditionXml_1 = "";
    private String conditionXml_2 = "";
    private String conditionXml_3 = "";
    private String conditionXml_4 = "";
    private String conditionXml_5 = "";

    /**
     * Result chunks use the same layout as condition chunks: up to 4000 characters each, filled
     * from index 0 upward. A 9000-character result JSON fills indexes 0, 1 and 2 and leaves 3 to 5
     * empty.
     */
    private String resultXml_0 = "";
    private String resultXml_1 = "";
    private String resultXml_2 = "";
    private String resultXml_3 = "";
    private String resultXml_4 = "";
    private String resultXml_5 = "";

    private RatetableDefinitionPO ratetableDefinitionPO;

    /**
     * Both setter series are found by name, as "setConditionXml_" or "setResultXml_" plus an index
     * from 0 to 5, so renaming them breaks saving.
     */
    public String getConditionXml_1() {
        return conditionXml_1;
    }

    public void setConditionXml_1(String conditionXml_1) {
        this.conditionXml_1 = conditionXml_1;
    }

    public String getConditionXml_2() {
        return conditionXml_2;
    }

    public void setConditionXml_2(String conditionXml_2) {
        this.conditionXml_2 = conditionXml_2;
    }

    public String getConditionXml_3() {
        return conditionXml_3;
    }

    public void setConditionXml_3(String conditionXml_3) {
        this.conditionXml_3 = conditionXml_3;
    }

    public String getConditionXml_4() {
        return conditionXml_4;
    }

    public void setConditionXml_4(String conditionXml_4) {
        this.conditionXml_4 = conditionXml_4;
    }

    public String getConditionXml_5() {
        return conditionXml_5;
    }

    public void setConditionXml_5(String conditionXml_5) {
        this.conditionXml_5 = conditionXml_5;
    }

    public String getResultXml_1() {
        return resultXml_1;
    }

    public void setResultXml_1(String resultXml_1) {
        this.resultXml_1 = resultXml_1;
    }

    public String getResultXml_2() {
        return resultXml_2;
    }

    public void setResultXml_2(String resultXml_2) {
        this.resultXml_2 = resultXml_2;
    }

    public String getResultXml_3() {
        return resultXml_3;
    }

    public void setResultXml_3(String resultXml_3) {
        this.resultXml_3 = resultXml_3;
    }

    public String getResultXml_4() {
        return resultXml_4;
    }

    public void setResultXml_4(String resultXml_4) {
        this.resultXml_4 = resultXml_4;
    }

    public String getResultXml_5() {
        return resultXml_5;
    }

    public void setResultXml_5(String resultXml_5) {
        this.resultXml_5 = resultXml_5;
    }

    public String getId() {
        return id;
    }

    public RatetableDefinitionPO getRatetableDefinitionPO() {
        return ratetableDefinitionPO;
    }

    public void setRatetableDefinitionPO(RatetableDefinitionPO ratetableDefinitionPO) {
        this.ratetableDefinitionPO = ratetableDefinitionPO;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConditionXml_0() {
        return conditionXml_0;
    }

    public void setConditionXml_0(String conditionXml_0) {
        this.conditionXml_0 = conditionXml_0;
    }

    public String getResultXml_0() {
        return resultXml_0;
    }

    public void setResultXml_0(String resultXml_0) {
        this.resultXml_0 = resultXml_0;
    }

}
