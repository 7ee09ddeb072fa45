// Stand-in for the geetol backend SDK, which is not served.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private boolean issucc;
    private Config config;
    private List<Gds> gds;
    private Vip vip;
    private List<Swt> swt;

    public boolean getIssucc() {
        return issucc;
    }

    public Config getConfig() {
        return config;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public Vip getVip() {
        return vip;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public static class Config {
        private String wxid;

        public String getWxid() {
            return wxid;
        }
    }

    public static class Vip {
        private String time;

        public String getTime() {
            return time;
        }
    }

    public static class Swt {
        private String code;
        private int val;

        public String getCode() {
            return code;
        }

        public int getVal() {
            return val;
        }
    }
}
