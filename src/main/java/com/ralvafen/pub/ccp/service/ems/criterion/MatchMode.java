/*
 * Named like-matching modes used as constants; toString gives each mode's name.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

import java.io.Serializable;

public class MatchMode implements Serializable {

	private static final long serialVersionUID = -738861059258353905L;
	private String name;

    /**
     * The constructor is protected, so new modes come only from this class or a subclass.
     */
    protected MatchMode(String name) {
        this.name = name;
    }

    @Override
	public String toString() {
        return name;
    }

    public static final MatchMode EXACT = new MatchMode("EXACT");
    public static final MatchMode START = new MatchMode("START");
    public static final MatchMode END = new MatchMode("END");
    public static final MatchMode ANYWHERE = new MatchMode("ANYWHERE");
}
