/*
 * Holds the next page id for an event handler; every getter and setter, including the URL pair,
 * reads or writes one field, and the error-message methods do nothing unless overridden.
 */
package com.ralvafen.foundation.module.web;

public abstract class EventSupport
{
    private String nextPageId = null;

    public String getNextPageID()
    {
        return nextPageId;
    }

    public void setNextPageID(String nextPageId)
    {
        this.nextPageId = nextPageId;
    }

    public void placedErrorMessage(String errorMessage)
    {
    }

    public void placeErrorMessage(String errorMessage)
    {
    }

    public void setNextURL(String sNextURL)
    {
        // Shares the page id field, so this replaces any page id set earlier.
        nextPageId = sNextURL;
    }

    public String getNextURL()
    {
        return nextPageId;
    }

    public String getNextPageId()
    {
        return nextPageId;
    }

    public void setNextPageId(String nextPageId)
    {
        this.nextPageId = nextPageId;
    }

}
