/*
 * Holds one DOM Element for the whole process in a lazily created singleton, so code that cannot
 * pass it directly can share it through setEm and getEm. destroy clears the static instance, and
 * the next getInstance returns a fresh object whose Element is null, while callers still holding
 * the old object keep its value.
 */
package com.BridaNix;

import org.w3c.dom.Element;

public class EmManager {
    private static EmManager INSTANCE = null;
    private Element Em;

    public static EmManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmManager();
        }
        return INSTANCE;
    }

    private EmManager() {
    }

    public void setEm(Element value) {
        this.Em = value;
    }

    public Element getEm() {
        return this.Em;
    }
    public void destroy(){
        INSTANCE = null;
    }
}
