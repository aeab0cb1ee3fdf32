/*
 * Holds the region settings that SplashActivity fills from the server's answer into its shared
 * static instance, for other screens to read. Every field starts as an empty string, so readers
 * get "" rather than null before the answer arrives.
 */
package com.dravevel.android.emergentpro.entity;

import com.android.daqsoft.emergent.R;

/**
 * 地区信息配置，来自服务器的 getInfoByRegion
 */
public class InfoConfig {

    private String cityName = "";
    private String cityType = "";
    private String region = "";
    private String defalutImg = "";

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDefalutImg() {
        return defalutImg;
    }

    public void setDefalutImg(String defalutImg) {
        this.defalutImg = defalutImg;
    }

    /**
     * 图片加载中或加载失败时显示的默认图
     */
    public int getDrawable() {
        // Always the same bundled drawable, whatever defalutImg holds; PictureActivity uses it as
        // Glide's error image.
        return R.drawable.default_img;
    }
}
