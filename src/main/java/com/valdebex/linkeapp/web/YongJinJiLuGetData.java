/*
 * Loads one user's commission records by posting quser_id and people_status, then builds one
 * YongJinJiLu per entry of the reply's "data" array. parse() first reads up to five "month" labels
 * from mon.date and reads the reply's "quser_name". It gives these, together with the top-level
 * "sum", to every record. A reply that cannot be parsed yields an empty list instead of an
 * exception, so only network errors reach callers as OperationFailException.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.YongJinJiLu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金记录绑定的收据类
 *@description 佣金记录
 */
public class YongJinJiLuGetData {
    private static final String URI = URLManage.HOST + "/lingke/commissionrecord.action";
    /**
     * Names paired by index with quser_id and people_status.
     */
    private static final String[] QUERY = {"quser_id","people_status"};

    private String quser_id;
    private int people_status;

    public YongJinJiLuGetData(String quser_id, int people_status) {
        this.quser_id = quser_id;
        this.people_status = people_status;
    }

    /**
     * 佣金记录查询
     * @return an {@link java.util.ArrayList} object
     * @throws OperationFailException if operation failed
     */
    public ArrayList<YongJinJiLu> change() {
        // 创建HttpClient实例
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
        // 创建HttpPost实例
        HttpPost httpPost = new HttpPost(URI);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(QUERY[0], quser_id));
        // people_status is sent as decimal text, so 1 becomes "1".
        nameValuePairs.add(new BasicNameValuePair(QUERY[1], people_status+""));

        // Writes the request values to standard output.
        System.out.println("----debug----"+ quser_id + "=====" + people_status);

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
            // Closes the client on every exit, including the normal return of parse()'s list.
            httpClient.close();
        }
    }

    /**
     * 将json格式的字符串转换成数据对象，解析失败时返回空列表
     * @param json String json字符串
     * @return {@link com.valdebex.linkeapp.datamodel.YongJinJiLu} list
     */

    private ArrayList<YongJinJiLu> parse(String json) {
        // Writes the raw reply to standard output.
        System.out.println(json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray data = jsonObject.getJSONArray("data");
            ArrayList<YongJinJiLu> list = new ArrayList<YongJinJiLu>();

            JSONArray fd = jsonObject.getJSONObject("mon").getJSONArray("date");
            // Takes at most five labels. Three entries give an array of three, and eight entries
            // give the first five. An empty "date" array gives an empty array without failing.
            String[] finddata = new String[Math.min(5, fd.length())];
            for (int i = 0;i<finddata.length;i++){
                JSONObject obj = fd.getJSONObject(i);
                finddata[i] = obj.getString("month");
            }

            // Required: a reply without "quser_name" ends in the empty list even when "data" has
            // entries.
            String quser_name  = jsonObject.getString("quser_name");

            for(int i=0;i<data.length();i++){
                JSONObject obj = data.getJSONObject(i);
                String property_name = obj.optString("property_name");
                String commissio = obj.optString("commission");
                String date = obj.optString("date");
                String record_id = obj.optString("record_id");
                // Read from the top-level object, not from the entry, so every record gets the
                // same sum. A missing "sum" gives "".
                String sum = jsonObject.optString("sum");
                String customerName = obj.optString("customerName");


                YongJinJiLu _data = new YongJinJiLu(quser_name,property_name,commissio,
                        date,record_id,sum,finddata,customerName);

                list.add(_data);
            }
            return list;
        } catch (JSONException e) {
            // Any JSON problem, including a missing "data" or "mon", is returned as an empty list.
            // Callers see the same result as for a user with no records.
            return new ArrayList<YongJinJiLu>();
        }
    }
}
