/*
 * Reads a switch from the cached update config. The result is true only when the first entry whose
 * code equals the argument has val 1; a missing list or no matching entry gives false.
 */
package com.elvator.laidianzhushou.utils;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

public class Utils {

    public static boolean isOpenBySwt(String code) {
        UpdateBean bean = DataSaveUtils.getInstance().getUpdate();
        if (bean.getSwt() != null) {
            for (UpdateBean.Swt swt : bean.getSwt()) {
                if (code.equals(swt.getCode())) {
                    return swt.getVal() == 1;
                }
            }
        }
        return false;
    }
}
