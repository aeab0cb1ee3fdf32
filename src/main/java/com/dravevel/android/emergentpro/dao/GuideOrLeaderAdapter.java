/*
 * Binds guide records, each a map of string keys to values, into list rows. getView inflates or
 * reuses an item_guide row and keeps its views in a ViewHolder stored as the view tag. It then
 * reads photo, tourcard, levels, travel, phone, name and tname from the row's map and writes them
 * into that holder's views. A missing field, or one whose text is exactly 无, is shown as 暂无
 * instead. Portraits go through the Glide request manager made in the constructor, with the
 * drawable from SplashActivity.infoConfig as both placeholder and error image.
 */
package com.dravevel.android.emergentpro.dao;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;

import z.com.systemutils.HelpUtils;

public class GuideOrLeaderAdapter extends BaseAdapter {

    /**
     * Backing rows. getCount treats null as zero rows and getView checks it first, but getItem
     * indexes it directly, so its position must be below the list size.
     */
    private ArrayList<HashMap<String, Object>> mListItem;
    private LayoutInflater inflater;
    /**
     * One Glide request manager bound to the activity, reused for every row's portrait load.
     */
    private RequestManager glideRequest;
    /**
     * Holds the map of the row bound last; each getView call overwrites it, so it reflects only
     * the most recent row.
     */
    HashMap<String, Object> item = null;

    /**
     * Runs the one-argument constructor first, so the inflater and Glide manager exist before the
     * list is set.
     */
    public GuideOrLeaderAdapter(Activity activity, ArrayList<HashMap<String, Object>> list) {
        this(activity);
        mListItem = list;
    }

    /**
     * Leaves mListItem null, so the adapter reports zero rows until a list is given.
     */
    public GuideOrLeaderAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        glideRequest = Glide.with(activity);
    }

    @Override
    public int getCount() {
        return mListItem != null ? mListItem.size() : 0;
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return mListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated; a recycled row brings its ViewHolder in the tag, which
        // skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guide, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String strLogo = "";
        String strName = "";
        String strLevel = "";
        String strCode = "";
        String strPhone = "";
        String strCompany = ""; // 单位
        String team = "";

        if (HelpUtils.isnotNull(mListItem)) {
            item = mListItem.get(position);
            if (HelpUtils.isnotNull(item)) {
                // 显示头像
                if (HelpUtils.isnotNull(item.get("photo"))) {
                    strLogo = "" + item.get("photo");
                } else {
                    strLogo = "";
                }
                if (!strLogo.startsWith("http://") && !strLogo.startsWith("https://")) {
                    String url = "http://203.0.113.10:90/APP/" + item.get("photo");
                    glideRequest.load(url)
                            .placeholder(SplashActivity.infoConfig.getDrawable())
                            .error(SplashActivity.infoConfig.getDrawable())
                            .into(holder.nivPortrait);
                } else {
                    glideRequest.load(item.get("photo"))
                            .placeholder(SplashActivity.infoConfig.getDrawable())
                            .error(SplashActivity.infoConfig.getDrawable())
                            .into(holder.nivPortrait);
                }
                // 显示导游证号
                if (HelpUtils.isnotNull(item.get("tourcard"))) {
                    strCode = "" + item.get("tourcard");
                } else {
                    strCode = "暂无";
                }
                // A tourcard of 无 is shown as 暂无, so 无 becomes " 导游证号：暂无" while G123 becomes "
                // 导游证号：G123".
                strCode = " 导游证号：" + (strCode.equals("无") ? "暂无" : strCode);

                // Maps the four guideLevel codes to bracketed level labels. A value outside those
                // four leaves strLevel empty; only an absent value gets 【未知】.
                if (HelpUtils.isnotNull(item.get("levels"))) {
                    String levels = "" + item.get("levels");
                    if ("guideLevel_1".equals(levels)) {
                        strLevel = "【初级】";
                    } else if ("guideLevel_2".equals(levels)) {
                        strLevel = "【中级】";
                    } else if ("guideLevel_3".equals(levels)) {
                        strLevel = "【高级】";
                    } else if ("guideLevel_4".equals(levels)) {
                        strLevel = "【特级】";
                    }
                } else {
                    strLevel = "【未知】";
                }

                // 显示单位
                if (HelpUtils.isnotNull(item.get("travel"))) {
                    strCompany = "" + item.get("travel");
                } else {
                    strCompany = "暂无";
                }
                strCompany = strCompany.equals("无") ? "暂无" : strCompany;

                // A company name ending in 公 gets 司 appended, so a name cut short as ...旅行社公 reads
                // ...旅行社公司.
                if (strCompany.endsWith("公")) {
                    strCompany += "司";
                }
                // 显示电话
                if (HelpUtils.isnotNull(item.get("phone"))) {
                    strPhone = "" + item.get("phone");
                } else {
                    strPhone = "暂无";
                }
                strPhone = strPhone.equals("无") ? "暂无" : strPhone;
                // 显示姓名
                if (HelpUtils.isnotNull(item.get("name"))) {
                    strName = "" + item.get("name");
                } else {
                    strName = "暂无";
                }
                // 显示所在导游团队
                if (HelpUtils.isnotNull(item.get("tname"))) {
                    team = "" + item.get("tname");
                } else {
                    team = "暂无";
                }
                // Name and team get the same 无-to-暂无 swap here, when they are displayed, rather
                // than where they are read.
                holder.tvName.setText(strName.equals("无") ? "暂无" : strName);
                holder.tvLevel.setText(strLevel);
                holder.tvCompany.setText(strCompany);
                holder.tvPhone.setText("联系电话：" + strPhone);
                holder.tvCode.setText(strCode);
                holder.tvTeam.setText(!team.equals("无") ? team : "暂无");
            }
        }

        return convertView;
    }

    /**
     * Caches the seven child views of an item_guide row, so recycled rows skip the lookups.
     */
    static class ViewHolder {
        private ImageView nivPortrait;
        private TextView tvName, tvLevel, tvCode, tvPhone, tvCompany, tvTeam;

        public ViewHolder(View v) {
            nivPortrait = v.findViewById(R.id.item_guide_niv_portrait);
            tvName = v.findViewById(R.id.item_guide_tv_name);
            tvLevel = v.findViewById(R.id.item_guide_tv_level);
            tvCode = v.findViewById(R.id.item_guide_tv_code);
            tvPhone = v.findViewById(R.id.item_guide_tv_phone);
            tvCompany = v.findViewById(R.id.item_guide_tv_company);
            tvTeam = v.findViewById(R.id.item_guide_leader_tv_team);
        }
    }
}
