/*
 * Renders report messages into list rows. Each getView call inflates a new item_message row and
 * fills the title, the content and a line built from contact, phone and time, using fixed fallback
 * text for missing values. When the photo value is present and is not 无, its comma-separated paths
 * become URLs. setImages then writes them as img tags and loads item_message.html into the row's
 * WebView; otherwise the image container is hidden. The only state shared between rows is the
 * htmls field, which is rebuilt on every setImages call.
 */
package com.dravevel.android.emergentpro.dao;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import z.com.jsfun.JsMain;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.PhoneUtils;

public class MessageAdapter extends BaseAdapter {

    /**
     * Rows to show. getCount returns 0 for null, but getItem indexes the list directly.
     */
    private ArrayList<HashMap<String, Object>> mListItem;
    private LayoutInflater inflater;
    /**
     * Buffer for the image markup; setImages clears it first, so one row's images never carry into
     * the next.
     */
    private String htmls = "";

    public MessageAdapter(Activity activity, ArrayList<HashMap<String, Object>> list) {
        mListItem = list;
        inflater = LayoutInflater.from(activity);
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
        // convertView is not reused: a new row is inflated on every call, so each row gets its own
        // WebView and ViewHolder.
        convertView = inflater.inflate(R.layout.item_message, parent, false);
        ViewHolder holder = new ViewHolder(convertView);

        String strTitle = "无";
        String strContent = ""; // 内容
        String strOther = ""; // 其它信息（上报人、电话等）
        String strImages = ""; // 图片
        String time = "";
        String contact = "";
        String phone = "";
        if (HelpUtils.isnotNull(mListItem)) {
            HashMap<String, Object> messageMap = mListItem.get(position);
            if (HelpUtils.isnotNull(messageMap)) {
                strTitle = HelpUtils.isnotNull(messageMap.get("title")) ? messageMap.get("title") + "" : "暂无";
                strContent = HelpUtils.isnotNull(messageMap.get("content")) ? messageMap.get("content") + "" : "暂无";
                if (HelpUtils.isnotNull(messageMap.get("time"))) {
                    time = "" + messageMap.get("time");
                } else {
                    time = "未知";
                }
                if (HelpUtils.isnotNull(messageMap.get("contact"))) {
                    contact = "" + messageMap.get("contact");
                } else {
                    contact = "未命名";
                }
                if (HelpUtils.isnotNull(messageMap.get("phone"))) {
                    phone = "" + messageMap.get("phone");
                } else {
                    phone = "未知";
                }

                // For example, contact Ops, phone 138 and time 10:00 give Ops（138）于  10:00 上报成功. A
                // missing contact reads 未命名 and a missing phone or time reads 未知.
                strOther = contact + "（" + phone + "）于  " + time + " 上报成功";
                holder.tvTitle.setText(strTitle);
                holder.tvContent.setText(strContent);
                holder.tvOtherInfo.setText(strOther);
                List<String> imgUrl = new ArrayList<String>();
                // Both a missing photo value and the literal 无 hide the image container, so the
                // WebView shows only when photo holds a real value.
                if (HelpUtils.isnotNull(messageMap.get("photo")) && !messageMap.get("photo").toString().equals("无")) {
                    holder.llContainer.setVisibility(View.VISIBLE);
                    strImages = messageMap.get("photo").toString();
                    String[] arrays = strImages.split(",");
                    for (int i = 0, length = arrays.length; i < length; i++) {
                        if (arrays[i].startsWith("http://")) {
                            imgUrl.add(arrays[i]);
                        } else {
                            imgUrl.add("http://203.0.113.10:90/APP/" + arrays[i]);
                        }
                    }
                    this.setImages(imgUrl, holder.wvImages);
                } else {
                    holder.llContainer.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private void setImages(List<String> urls, WebView mWebView) {
        htmls = "";
        if ((null != urls) && (urls.size() >= 1)) {
            for (int i = 0, length = urls.size(); i < length; i++) {
                // Each URL goes through TextUtils.htmlEncode before it sits inside the
                // single-quoted src, so a quote or angle bracket in a path cannot end the
                // attribute. Every image is fixed at 80 by 80 px with a 5 px margin.
                htmls += "<img src='" + TextUtils.htmlEncode(urls.get(i))
                        + "' style='width:80px;height:80px;margin:5px;' ></img>";
            }
        }
        // 向html注入数据
        PhoneUtils.putDataToHtml("data1", htmls);
        // The markup is stored under data1 before the page is loaded into this row's WebView.
        // Setting it unfocusable stops it from taking focus.
        mWebView.setFocusable(false);
        JsMain.loadPage(mWebView, "item_message.html");
    }

    /**
     * Looks up the title, content and info text views, the images WebView and its container in a
     * newly inflated row.
     */
    static class ViewHolder {
        private TextView tvTitle, tvContent, tvOtherInfo;
        private WebView wvImages;
        private LinearLayout llContainer;

        public ViewHolder(View v) {
            tvTitle = v.findViewById(R.id.item_message_tv_title);
            tvContent = v.findViewById(R.id.item_message_tv_content);
            tvOtherInfo = v.findViewById(R.id.item_message_tv_otherinfo);
            wvImages = v.findViewById(R.id.item_message_wv_images);
            llContainer = v.findViewById(R.id.item_message_ll_container);
        }
    }
}
