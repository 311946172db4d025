/*
 * Holds four rebate amounts, preRebate, prepreRebate, weekRebate and allRebate, each as a String
 * with a plain getter and setter.
 */
package com.selvibex.bansheng.ui.mine.invitation;

public class InvitationBean {

    /**
     * Amounts are kept as text, so they must be parsed before any arithmetic; each is null until
     * set.
     */
    private String preRebate;
    private String prepreRebate;
    private String weekRebate;
    private String allRebate;


    public String getPreRebate() {
        return preRebate;
    }

    public void setPreRebate(String preRebate) {
        this.preRebate = preRebate;
    }

    public String getPrepreRebate() {
        return prepreRebate;
    }

    public void setPrepreRebate(String prepreRebate) {
        this.prepreRebate = prepreRebate;
    }

    public String getWeekRebate() {
        return weekRebate;
    }

    public void setWeekRebate(String weekRebate) {
        this.weekRebate = weekRebate;
    }

    public String getAllRebate() {
        return allRebate;
    }

    public void setAllRebate(String allRebate) {
        this.allRebate = allRebate;
    }

}
