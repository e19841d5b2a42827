/*
 * Serializable pair of a name and a value string, with public fields and no logic.
 */
package com.id.allcall.location.trackernumbreid.model;

import java.io.Serializable;

public final class NameValue implements Serializable {

    public String name;
    public String value;

}
