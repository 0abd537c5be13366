/*
 * Persistent form of a rate table definition with plain accessors. category holds one encoded
 * category string and structXML the column structure as text, while the data rows are kept as a
 * separate collection.
 */
package com.ralvafen.insurance.ratetable.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A stored rate table definition: code, name, encoded category, the column structure as XML and
 * its rate data rows.
 */
public class RatetableDefinitionPO implements Serializable {

    private String code;
    private String name;
    private String category;
    private String structXML;
    /**
     * Starts as an empty HashSet, so a new definition has no rows rather than null; a HashSet
     * keeps no row order and holds rows that are equal only once.
     */
    private Set<RatetableDataPO> ratetablePOs = new HashSet<RatetableDataPO>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStructXML() {
        return structXML;
    }

    public void setStructXML(String structXML) {
        this.structXML = structXML;
    }

    public Set<RatetableDataPO> getRatetablePOs() {
        // Returns the live set, so adding to it changes this definition's rows.
        return ratetablePOs;
    }

    public void setRatetablePOs(Set<RatetableDataPO> ratetablePOs) {
        // Replaces the set itself rather than copying rows into the current one.
        this.ratetablePOs = ratetablePOs;
    }

}
