/*
 * Serializable holder of three strings set in the constructor; the fields stay public and can be
 * changed later.
 */
package com.id.allcall.location.trackernumbreid.model;

import java.io.Serializable;

public final class TripleString implements Serializable {

    public String first;
    public String second;
    public String third;

    public TripleString(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
