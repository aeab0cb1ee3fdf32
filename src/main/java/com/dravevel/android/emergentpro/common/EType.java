/*
 * Holds one filter choice for the lists InitList builds: key is the label shown, value is what
 * gets submitted, and select marks the choice as chosen, which InitList.getTypeId reads when it
 * joins the selected values.
 */
package com.dravevel.android.emergentpro.common;

/**
 * 筛选项：显示的名称（key）、提交的值（value）和是否选中
 */
public class EType {

    private String key;
    private String value;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
