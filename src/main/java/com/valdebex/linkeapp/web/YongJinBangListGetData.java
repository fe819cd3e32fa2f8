/*
 * Fetches the commission ranking with a form POST that carries no fields, and builds one
 * YongJinBangListData per entry of the reply's "data" array. parse() also reads a top-level "date"
 * string and the first five "month" and "week" labels from the "mon" and "week" objects. It passes
 * these values to every item along with the item's own fields. An IOException becomes "网络错误". Any
 * JSONException, including fewer than five labels, becomes "暂无数据".
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.YongJinBangListData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金榜时绑定的收据类
 *@description 获取佣金榜列表
 */
public class YongJinBangListGetData {
    private static final String URI = URLManage.HOST + "/lingke/commissionlist.action";

    /**
     * 获取佣金榜列表
     * @return an {@link java.util.ArrayList} object
     * @throws OperationFailException if operation failed
     */
    public ArrayList<YongJinBangListData> change() {
        // 创建HttpClient实例
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
        // 创建HttpPost实例
        HttpPost httpPost = new HttpPost(URI);
        // 传递参数
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The list is left empty, so the request body carries no form fields.
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // 执行URI地址
            HttpResponse response = httpClient.execute(httpPost);
            // 获得服务器返回的json字符串
            String json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            // 转换为对象
            return parse(json);
        } catch (IOException e) {
            throw new OperationFailException("网络错误", e);
        } finally {
            // Closes the client whether the request, the body read or parse() succeeded or threw.
            httpClient.close();
        }
    }

    /**
     * 将json格式的字符串转换成数据对象
     * @param json String json字符串
     * @return {@link com.valdebex.linkeapp.datamodel.YongJinBangListData} object
     * @throws com.valdebex.linkeapp.web.OperationFailException 如果解析失败
     */
    private ArrayList<YongJinBangListData> parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Prints the parsed reply to standard output.
            System.out.println(jsonObject.toString());
            JSONArray data = jsonObject.getJSONArray("data");
            // Required: a missing "date" fails the whole parse even when "data" has entries.
            String date = jsonObject.getString("date");
            ArrayList<YongJinBangListData> list = new ArrayList<YongJinBangListData>();


            JSONArray fd = jsonObject.getJSONObject("mon").getJSONArray("monthdata");
            // The size is fixed at five. getJSONObject(i) throws when "monthdata" has fewer
            // entries; four entries fail at i = 4. Entries past the fifth are ignored.
            String[] monthgetdata = new String[5];
            for (int i = 0;i<monthgetdata.length;i++){
                JSONObject obj = fd.getJSONObject(i);
                monthgetdata[i] = obj.getString("month");
            }

            JSONArray wd = jsonObject.getJSONObject("week").getJSONArray("weekdata");
            // The same five-entry rule as the month labels, applied to "weekdata".
            String[] weekgetdata = new String[5];
            for (int i = 0;i<weekgetdata.length;i++){
                JSONObject obj = wd.getJSONObject(i);
                weekgetdata[i] = obj.getString("week");
            }


            for(int i=0;i<data.length();i++){
                JSONObject obj = data.getJSONObject(i);
                // Per-entry fields use optString, so a missing field becomes "" instead of failing
                // the list.
                String picture = obj.optString("picture");
                String quser_id = obj.optString("quser_id");
                String realname = obj.optString("realname");
                String commission = obj.optString("commission");

                YongJinBangListData _data = new YongJinBangListData(picture,quser_id,realname,
                        commission,date,monthgetdata,weekgetdata);
                list.add(_data);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new OperationFailException("暂无数据", e);
        }
    }
}
