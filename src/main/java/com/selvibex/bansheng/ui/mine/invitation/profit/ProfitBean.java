/*
 * Holds a weekly rebate total as a string plus two parts, pre and prepre, which share one PreDTO
 * shape of money, rate and rebate_money. Every value stays text, so any sum or percentage shown
 * must be parsed by the caller. Nothing here checks that the parts add up to the total.
 */
package com.selvibex.bansheng.ui.mine.invitation.profit;

/** Last week's invitation rebate and its two parts. */
public class ProfitBean {
    private String weekRebate;
    /**
     * Either part may be null if never set, so read its fields only after a null check.
     */
    private PreDTO pre;
    private PreDTO prepre;

    public String getWeekRebate() {
        return weekRebate;
    }

    public void setWeekRebate(String weekRebate) {
        this.weekRebate = weekRebate;
    }

    public PreDTO getPre() {
        return pre;
    }

    public void setPre(PreDTO pre) {
        this.pre = pre;
    }

    public PreDTO getPrepre() {
        return prepre;
    }

    public void setPrepre(PreDTO prepre) {
        this.prepre = prepre;
    }

    /** One part of the rebate: amount, rate and rebate. */
    public static class PreDTO {
        private String money;
        private String rate;
        private String rebate_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRebate_money() {
            return rebate_money;
        }

        public void setRebate_money(String rebate_money) {
            this.rebate_money = rebate_money;
        }
    }
}
