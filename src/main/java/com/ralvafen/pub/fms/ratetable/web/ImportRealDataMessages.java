/*
 * Holds the ordered messages of one import, each with a level of ERROR or WARNING, kept in two
 * parallel lists that add grows together. The page reads them by index from 0 to size() - 1.
 */
package com.ralvafen.pub.fms.ratetable.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 导入信息message对象<br>
 * 
 */
public class ImportRealDataMessages implements Serializable {

    public static final int ERROR = 0;

    public static final int WARNING = 1;

    private List<String> messages = new ArrayList<String>();

    private List<Integer> levels = new ArrayList<Integer>();

    public ImportRealDataMessages() {
    }

    /**
     * Appends to both lists together, so index i of one always matches index i of the other.
     */
    public void add(String message, int level) {
        messages.add(message);
        levels.add(level);
    }

    public String getMessage(int index) {
        return messages.get(index);
    }

    public boolean isWarning(int index) {
        return levels.get(index) == WARNING;
    }

    public boolean isError(int index) {
        return levels.get(index) == ERROR;
    }

    public int size() {
        return messages.size();
    }
}
