/*
 * Mirrors the shop JSON for fastjson: Id rows map a key to a Value of plan id strings, one per
 * billing cycle, while Info groups plan Items by language. An Item crosses screens in a Parcel as
 * one JSON string, written by writeToParcel and parsed back by CREATOR, so what survives is what
 * fastjson serialises through its getters. Cycle is a separate name and value pair, built with
 * create and read without setters.
 */
package com.ralvovio.presentation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * The Malio panel's shop: plan ids per billing cycle, localised plan cards and the trial plan.
 */
public class Malio {
    /**
     * Each entry pairs a key with per-cycle plan ids; the list stays null if the JSON has no ids.
     */
    private List<Id> ids;
    private List<Info> infos;
    /**
     * Has the same Info shape as infos: a language plus its items.
     */
    private List<Info> classes;
    /**
     * Read from the JSON key trial_id; the other fields here use their Java names as keys.
     */
    @JSONField(name = "trial_id")
    private String trialId;

    public List<Id> getIds() {
        return ids;
    }

    public void setIds(List<Id> ids) {
        this.ids = ids;
    }

    public List<Info> getInfos() {
        return infos;
    }

    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }

    public List<Info> getClasses() {
        return classes;
    }

    public void setClasses(List<Info> classes) {
        this.classes = classes;
    }

    public String getTrialId() {
        return trialId;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
    }

    /**
     * Pairs a key with its per-cycle plan ids in Value.
     */
    public static class Id {
        private String key;
        private Value values;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Value getValues() {
            return values;
        }

        public void setValues(Value values) {
            this.values = values;
        }

        /**
         * Each field holds the plan id for one cycle, from one day to twenty-four months; a cycle
         * the JSON omits stays null.
         */
        public static class Value {
            private String day1;
            private String day3;
            private String day7;
            private String month1;
            private String month3;
            private String month6;
            private String month12;
            private String month24;

            public String getDay1() {
                return day1;
            }

            public void setDay1(String day1) {
                this.day1 = day1;
            }

            public String getDay3() {
                return day3;
            }

            public void setDay3(String day3) {
                this.day3 = day3;
            }

            public String getDay7() {
                return day7;
            }

            public void setDay7(String day7) {
                this.day7 = day7;
            }

            public String getMonth1() {
                return month1;
            }

            public void setMonth1(String month1) {
                this.month1 = month1;
            }

            public String getMonth3() {
                return month3;
            }

            public void setMonth3(String month3) {
                this.month3 = month3;
            }

            public String getMonth6() {
                return month6;
            }

            public void setMonth6(String month6) {
                this.month6 = month6;
            }

            public String getMonth12() {
                return month12;
            }

            public void setMonth12(String month12) {
                this.month12 = month12;
            }

            public String getMonth24() {
                return month24;
            }

            public void setMonth24(String month24) {
                this.month24 = month24;
            }
        }
    }

    /**
     * One language's set of plan cards: lang names the language and items are the cards shown for
     * it.
     */
    public static class Info {
        private String lang;
        private List<Item> items;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        /**
         * A single plan card; price and currency stay strings, so no number parsing happens here.
         */
        public static class Item implements Parcelable {
            private String id;
            private String name;
            private String currency;
            private String price;
            private String billing;
            private List<Feature> features;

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

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBilling() {
                return billing;
            }

            public void setBilling(String billing) {
                this.billing = billing;
            }

            public List<Feature> getFeatures() {
                return features;
            }

            public void setFeatures(List<Feature> features) {
                this.features = features;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so the content flags are 0.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The whole item, features included, goes in as one string and flags are ignored,
                // so any field added here needs a getter and setter for fastjson to carry it
                // across.
                dest.writeString(JSON.toJSONString(this));
            }

            public static final Creator<Item> CREATOR = new Creator<Item>() {
                @Override
                public Item createFromParcel(Parcel source) {
                    // Reads the single string writeToParcel wrote and parses it back into a new
                    // Item, so both sides must keep to exactly one string.
                    return JSON.parseObject(source.readString(), Item.class);
                }

                @Override
                public Item[] newArray(int size) {
                    // Required by Creator; it returns an array of nulls of the requested size.
                    return new Item[size];
                }
            };

            /**
             * One line of a plan card: a feature name and whether the plan has it; support is
             * false when the JSON omits it.
             */
            public static class Feature {
                private boolean support;
                private String name;

                public boolean getSupport() {
                    return support;
                }

                public void setSupport(boolean support) {
                    this.support = support;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * A cycle name with its value, fixed once create sets them, since the class has no setters.
     */
    public static class Cycle {
        private String name;
        private String value;

        public static Cycle create(String name, String value) {
            Cycle cycle = new Cycle();
            cycle.name = name;
            cycle.value = value;
            return cycle;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
