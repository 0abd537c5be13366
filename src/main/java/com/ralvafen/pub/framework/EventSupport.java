package com.ralvafen.pub.framework;

/**
     * 
     * This class has the same functionality as <code>com.ralvafen.foundation.module.web.EventSupport</code> .
     */
public abstract class EventSupport extends
        com.ralvafen.foundation.module.web.EventSupport {

}
