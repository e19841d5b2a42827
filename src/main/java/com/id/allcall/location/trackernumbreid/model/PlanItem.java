/*
 * Gson model of one grid entry: category ids, its offers under long_rich_desc, and actual_price;
 * the lists stay null when the JSON lacks them.
 */
package com.id.allcall.location.trackernumbreid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PlanItem implements Serializable {

    @Expose
    @SerializedName("category_ids")
    private List<Integer> categoryIds = null;
    @Expose
    @SerializedName("long_rich_desc")
    public List<Offer> richDescriptions = null;
    @Expose
    @SerializedName("actual_price")
    public Integer actualPrice;
}
