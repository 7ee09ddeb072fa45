// Stand-in for the geetol backend SDK, not served: the config cached under "app_update".
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

import java.util.List;

public class DataSaveUtils {
    private static final DataSaveUtils instance = new DataSaveUtils();

    public static DataSaveUtils getInstance() {
        return instance;
    }

    public UpdateBean getUpdate() {
        UpdateBean bean = new Gson().fromJson(SpUtils.getInstance().getString("app_update"), UpdateBean.class);
        return bean == null ? new UpdateBean() : bean;
    }

    public List<Gds> getAllGds() {
        return getUpdate().getGds();
    }

    public UpdateBean.Vip getVip() {
        return getUpdate().getVip();
    }

    public boolean isVip() {
        return getVip() != null;
    }
}
