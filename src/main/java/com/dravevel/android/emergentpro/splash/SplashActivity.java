/*
 * Loads the region configuration at launch, stores it in the static infoConfig and shows the city
 * name. Only once that answer parses does it send the requests that fill the filter caches
 * InitList reads later. A failed request shows a toast and fills nothing.
 */
package com.dravevel.android.emergentpro.splash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.common.RequestData;
import com.dravevel.android.emergentpro.entity.InfoConfig;

import org.json.JSONObject;

import z.com.basic.ShowToast;

/**
 * 启动页：获取地区信息配置，并缓存城市列表、各类型字典和监控城市
 */
public class SplashActivity extends Activity {

    /**
     * Shared across screens; its fields are overwritten in place, so references taken earlier see
     * the server's values.
     */
    public static InfoConfig infoConfig = new InfoConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final TextView tvCity = findViewById(R.id.splash_tv_city);
        RequestData.getInfoConfig(this, infoConfig, new RequestData.RequestInterface() {
            @Override
            public void returnData(String result) {
                try {
                    // Any missing key throws, and the return after the toast then skips every
                    // cache request below.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    infoConfig.setCityName(data.getString("cityName"));
                    infoConfig.setCityType(data.getString("cityType"));
                    infoConfig.setRegion(data.getString("region"));
                    infoConfig.setDefalutImg(data.getString("defalutImg"));
                    tvCity.setText(infoConfig.getCityName());
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowToast.showText(getString(R.string.tip_for_get_data_failure));
                    return;
                }
                // 缓存筛选列表
                RequestData.getCitys(SplashActivity.this, null);
                // Types 1 to 4 are the hotel, agency, scenic and guide levels; the null callbacks
                // mean the answers only land in the caches.
                for (int type = 1; type <= 4; type++) {
                    RequestData.getTypes(SplashActivity.this, type, null);
                }
                RequestData.getVedioCity(null);
            }

            @Override
            public void returnFailer(int type) {
                // Type 2 is what an absent network gives; any other failure gets the generic text.
                ShowToast.showText(getString(type == 2 ? R.string.tip_for_no_net : R.string.tip_for_get_data_failure));
            }
        });
    }
}
