/*
 * Contract for components returning metadata text chosen by a broserType string.
 */
package com.ralvafen.pub.wincony.ui;

public interface IComponentMetaData {

    public String getMetaData(String broserType) ;
}
