/*
 * Holds one operator entry of the SIM list: an icon value and seven strings, all set once by the
 * constructor and read through public fields. Serializable, so an instance can travel as an intent
 * extra or a bundle value.
 */
package com.id.allcall.location.trackernumbreid.model;

import java.io.Serializable;

/**
 * One operator of the SIM list with the codes the detail screen shows and dials.
 */
public final class SimBankInfo implements Serializable {

    public int icon;
    public String name;
    public String recharge;
    public String mainBalance;
    public String messageBalance;
    public String netBalance;
    public String yourNumber;
    public String customerCare;

    /**
     * Every argument is stored as given, without checks, so a null string stays null in its field.
     */
    public SimBankInfo(int icon, String name, String recharge, String mainBalance, String messageBalance,
                       String netBalance, String yourNumber, String customerCare) {
        this.icon = icon;
        this.name = name;
        this.recharge = recharge;
        this.mainBalance = mainBalance;
        this.messageBalance = messageBalance;
        this.netBalance = netBalance;
        this.yourNumber = yourNumber;
        this.customerCare = customerCare;
    }
}
