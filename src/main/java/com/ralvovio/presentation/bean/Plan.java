/*
 * A fastjson bean whose nested PlanContent maps snake_case keys such as class_expire and
 * reset_value onto readable field names. Parceling writes the whole plan, content included, as one
 * JSON string and parses it back, so the two sides must stay in step, and every carried field
 * needs a getter and setter.
 */
package com.ralvovio.presentation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A plan of the panel's shop. It travels between screens as its JSON.
 */
public class Plan implements Parcelable {
    private String id;
    private String name;
    /**
     * A number here, unlike the string prices in Malio's plan cards.
     */
    private double price;
    /**
     * Starts as an empty PlanContent, so a plan parsed from JSON without content still returns one
     * from getContent.
     */
    private PlanContent content = new PlanContent();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public PlanContent getContent() {
        return content;
    }

    public void setContent(PlanContent content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Only the JSON string is written, so no file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored; the JSON string is all the parcel holds for this plan.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel source) {
            // Reads back the single string written above and parses a fresh Plan from it.
            return JSON.parseObject(source.readString(), Plan.class);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    /**
     * Plan details as strings; the JSONField names map the panel's keys, for example class onto
     * level and speedlimit onto speedLimited.
     */
    public static class PlanContent {
        private String bandwidth;
        @JSONField(name = "class_expire")
        private String levelExpire;
        /**
         * Read from the key class as text, while User reads the same key as an Int.
         */
        @JSONField(name = "class")
        private String level;
        private String connector;
        @JSONField(name = "speedlimit")
        private String speedLimited = "0";
        private String reset;
        @JSONField(name = "reset_value")
        private String resetValue;
        @JSONField(name = "reset_exp")
        private String resetExpire;
        @JSONField(name = "content_extra")
        private String contentExtra;

        public String getBandwidth() {
            return bandwidth;
        }

        public void setBandwidth(String bandwidth) {
            this.bandwidth = bandwidth;
        }

        public String getLevelExpire() {
            return levelExpire;
        }

        public void setLevelExpire(String levelExpire) {
            this.levelExpire = levelExpire;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getConnector() {
            return connector;
        }

        public void setConnector(String connector) {
            this.connector = connector;
        }

        public String getSpeedLimited() {
            return speedLimited;
        }

        public void setSpeedLimited(String speedLimited) {
            this.speedLimited = speedLimited;
        }

        public String getReset() {
            return reset;
        }

        public void setReset(String reset) {
            this.reset = reset;
        }

        public String getResetValue() {
            return resetValue;
        }

        public void setResetValue(String resetValue) {
            this.resetValue = resetValue;
        }

        public String getResetExpire() {
            return resetExpire;
        }

        public void setResetExpire(String resetExpire) {
            this.resetExpire = resetExpire;
        }

        public String getContentExtra() {
            return contentExtra;
        }

        public void setContentExtra(String contentExtra) {
            this.contentExtra = contentExtra;
        }
    }
}
