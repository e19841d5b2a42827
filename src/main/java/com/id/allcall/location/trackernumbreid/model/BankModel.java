package com.id.allcall.location.trackernumbreid.model;

import java.io.Serializable;

/**
 * One bank of the bank list: its logo and the two numbers the detail screen dials.
 */
public final class BankModel implements Serializable {

    /**
     * Serializable, so an instance can go into an Intent or Bundle extra.
     */
    public int logo;
    public String name;
    public String balanceNumber;
    public String careNumber;

    public BankModel(int logo, String name, String balanceNumber, String careNumber) {
        this.logo = logo;
        this.name = name;
        this.balanceNumber = balanceNumber;
        this.careNumber = careNumber;
    }
}
