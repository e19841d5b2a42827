/*
 * Gson model of one plan offer: the "attributes" object maps to PlanDetails, "description" to a
 * string; price has no annotation.
 */
package com.id.allcall.location.trackernumbreid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Offer implements Serializable {

    @Expose
    @SerializedName("attributes")
    public PlanDetails attributes;
    @Expose
    @SerializedName("description")
    public String description;
    public int price;
}
