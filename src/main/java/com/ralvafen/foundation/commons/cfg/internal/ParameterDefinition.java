/*
 * Plain holder for one parameter's definition, filled through setters. The two flags are kept as
 * Boolean objects, and their getters turn a null into a default.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import java.util.ArrayList;

/**
 * How a parameter is defined in a cfgdef file: its levels (APP, ORG, USER), value type, whether it
 * holds several values, help text and whether it is enabled.
 */
public class ParameterDefinition {

    private String name;
    private String cfgDefFileName;
    /**
     * Starts empty. setLevels stores the given list itself, which may be null, so getLevels can
     * then return null.
     */
    private ArrayList<String> levels = new ArrayList<String>();
    private int levelWeight;
    private String valueType;
    private String help;
    /**
     * Defaults to true, and isEnabled also reads a null passed to setEnabled as enabled.
     */
    private Boolean enabled = Boolean.TRUE;
    /**
     * Defaults to false, and isMultiValue reads a null as single-valued.
     */
    private Boolean multiValue = Boolean.FALSE;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCfgDefFileName() { return cfgDefFileName; }
    public void setCfgDefFileName(String cfgDefFileName) { this.cfgDefFileName = cfgDefFileName; }
    public ArrayList<String> getLevels() { return levels; }
    public void setLevels(ArrayList<String> levels) { this.levels = levels; }
    public int getLevelWeight() { return levelWeight; }
    public void setLevelWeight(int levelWeight) { this.levelWeight = levelWeight; }
    public String getValueType() { return valueType; }
    public void setValueType(String valueType) { this.valueType = valueType; }
    public String getHelp() { return help; }
    public void setHelp(String help) { this.help = help; }
    public boolean isEnabled() { return enabled == null || enabled.booleanValue(); }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public boolean isMultiValue() { return multiValue != null && multiValue.booleanValue(); }
    public void setMultiValue(Boolean multiValue) { this.multiValue = multiValue; }
}
