/*
 * Holds what a plan purchase hands to purchasePlan: the plan id, an optional promo code and two
 * flags. A new editor has both flags false and the promo null, so the request carries only what
 * the caller sets.
 */
package com.ralvovio.presentation.bean;

public class PurchaseEditor {
    private String planId;
    private String promo;
    private boolean autoReset;
    private boolean disableOther;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public boolean getAutoReset() {
        return autoReset;
    }

    public void setAutoReset(boolean autoReset) {
        this.autoReset = autoReset;
    }

    public boolean getDisableOther() {
        return disableOther;
    }

    public void setDisableOther(boolean disableOther) {
        this.disableOther = disableOther;
    }
}
