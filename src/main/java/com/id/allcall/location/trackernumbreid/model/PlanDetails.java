/*
 * Gson model of an offer's attributes, mapping the JSON keys category_name, Validity and Talktime,
 * with that exact case, to string fields.
 */
package com.id.allcall.location.trackernumbreid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PlanDetails implements Serializable {

    @Expose
    @SerializedName("category_name")
    public String categoryName;
    @Expose
    @SerializedName("Validity")
    public String validity;
    @Expose
    @SerializedName("Talktime")
    public String talkTime;
}
