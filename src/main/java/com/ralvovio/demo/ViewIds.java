/*
 * Gathers view ids under one class, each field holding the same id as the R.id field of its name,
 * for the screens to pass to findViewById. A view id is looked up in the view or activity where
 * findViewById is called, so one id may name views in several layouts. Ids are produced at build
 * time and must not be stored or compared to literals.
 */
package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Ids of the views the screens look up.
 */
public final class ViewIds {
    /**
     * A view id removed or renamed in the layouts stops this class from compiling, so each field
     * must change with it.
     */
    public static final int btnSignIn = R.id.btnSignIn;

    public static final int imageQr = R.id.imageQr;

    public static final int inputCode = R.id.inputCode;

    public static final int inputPassword = R.id.inputPassword;

    public static final int inputUsername = R.id.inputUsername;

    /**
     * Each field's name matches the id exactly, including its spelling, so the two stay easy to
     * find together.
     */
    public static final int main_browse_fragment_left = R.id.main_browse_fragment_left;

    public static final int main_browse_fragment_right = R.id.main_browse_fragment_right;

    public static final int textName = R.id.textName;

    public static final int actionAbout = R.id.actionAbout;

    public static final int actionAuto = R.id.actionAuto;

    public static final int actionConnect = R.id.actionConnect;

    public static final int actionDiscover = R.id.actionDiscover;

    public static final int actionPing = R.id.actionPing;

    public static final int actionReset = R.id.actionReset;

    public static final int actionSpeed = R.id.actionSpeed;

    /**
     * Fields beginning with btn, text, image and progress follow the ids in the layouts; the
     * prefix is part of the resource name, not added here.
     */
    public static final int btnBalance = R.id.btnBalance;

    public static final int btnCancel = R.id.btnCancel;

    public static final int btnClose = R.id.btnClose;

    public static final int btnConfirm = R.id.btnConfirm;

    public static final int btnFeedback = R.id.btnFeedback;

    public static final int btnForget = R.id.btnForget;

    public static final int btnPasswordDisplay = R.id.btnPasswordDisplay;

    public static final int btnPing = R.id.btnPing;

    public static final int btnProxyShare = R.id.btnProxyShare;

    public static final int btnPurchase = R.id.btnPurchase;

    public static final int btnSpeed = R.id.btnSpeed;

    public static final int btnSubmit = R.id.btnSubmit;

    public static final int btnUpgrade = R.id.btnUpgrade;

    public static final int btnWifi = R.id.btnWifi;

    public static final int contentPanel = R.id.contentPanel;

    public static final int image = R.id.image;

    public static final int imageFlag = R.id.imageFlag;

    public static final int imageType = R.id.imageType;

    public static final int layoutLottie = R.id.layoutLottie;

    public static final int progressPing = R.id.progressPing;

    public static final int progressSpeed = R.id.progressSpeed;

    public static final int progressTraffic = R.id.progressTraffic;

    public static final int qrCode = R.id.qrCode;

    public static final int recycler = R.id.recycler;

    /**
     * This name is kept exactly as the resource id is spelled; changing one without the other
     * stops compiling.
     */
    public static final int swithchAutoSubscribe = R.id.swithchAutoSubscribe;

    public static final int text3 = R.id.text3;

    public static final int text4 = R.id.text4;

    public static final int textAmount = R.id.textAmount;

    public static final int textBalance = R.id.textBalance;

    public static final int textEmail = R.id.textEmail;

    public static final int textHost = R.id.textHost;

    public static final int textLine = R.id.textLine;

    public static final int textLocation = R.id.textLocation;

    public static final int textMoney = R.id.textMoney;

    public static final int textPing = R.id.textPing;

    public static final int textPort = R.id.textPort;

    public static final int textPrice = R.id.textPrice;

    public static final int textPromo = R.id.textPromo;

    public static final int textSpeed = R.id.textSpeed;

    public static final int textTitle = R.id.textTitle;

    public static final int textTrafficProgress = R.id.textTrafficProgress;

    public static final int textTrafficToday = R.id.textTrafficToday;

    public static final int textTrafficTotal = R.id.textTrafficTotal;

    public static final int textTrafficUsed = R.id.textTrafficUsed;

    public static final int textVip = R.id.textVip;

    public static final int textVipExpireDate = R.id.textVipExpireDate;

    /**
     * A new id the screens reach through this class needs a field here as well as the id in a
     * layout.
     */
    public static final int toolbar = R.id.toolbar;
}
