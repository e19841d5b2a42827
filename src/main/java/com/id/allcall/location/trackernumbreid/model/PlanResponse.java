/*
 * Gson model of the top-level plan reply: grid_layout holds the PlanItem list and has_more a
 * Boolean, null when absent.
 */
package com.id.allcall.location.trackernumbreid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PlanResponse implements Serializable {

    @Expose
    @SerializedName("grid_layout")
    public List<PlanItem> gridLayout = null;
    @Expose
    @SerializedName("has_more")
    public Boolean hasMore;
}
