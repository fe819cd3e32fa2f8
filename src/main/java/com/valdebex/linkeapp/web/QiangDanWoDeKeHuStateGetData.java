/*
 * Posts a user id and a state code as a UTF-8 form to the server's subordinate-customers-by-status
 * action, and turns the JSON reply into a list of FaDanIndexData. The constructor stores both
 * parameters. change() builds the request, sends it on a fresh AndroidHttpClient and hands the
 * body to parse(), which maps each entry of the reply's "customer" array. Network failures and
 * unparseable replies both surface as OperationFailException. change() throws it without declaring
 * it, so it is unchecked.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.FaDanIndexData;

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
 * 按状态查询下属客户的类
 *@description 按状态查询下属客户
 */
public class QiangDanWoDeKeHuStateGetData {
    private static final String URI = URLManage.HOST + "/lingke/findALLSubordinateByStatus.action";
    /**
     * Form field names, paired by index with the constructor's values: index 0 takes quser_id and
     * index 1 takes state_c.
     */
    private static final String[] QUERY = {"quser_id","state_c"};

    private String quser_id;
    private String state_c;

    public QiangDanWoDeKeHuStateGetData(String quser_id, String state_c) {
        this.quser_id = quser_id;
        this.state_c = state_c;
    }

    /**
     * 按状态查询下属客户
     * @return an {@link java.util.ArrayList} object
     * @throws OperationFailException if operation failed
     */
    public ArrayList<FaDanIndexData> change() {
        // 创建HttpClient实例
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
        // 创建HttpPost实例
        HttpPost httpPost = new HttpPost(URI);
        // 传递参数
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(QUERY[0], quser_id));
        nameValuePairs.add(new BasicNameValuePair(QUERY[1], state_c));
        try {
            // The pairs go out as an urlencoded body; for example, user "12" and state "1" give
            // quser_id=12&state_c=1.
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
            // Runs on success and on every exception, so the client created at the start of
            // change() is closed once per call.
            httpClient.close();
        }
    }

    /**
     * 将json格式的字符串转换成数据对象
     * @param json String json字符串
     * @return {@link com.valdebex.linkeapp.datamodel.FaDanIndexData} object
     * @throws com.valdebex.linkeapp.web.OperationFailException 如果解析失败
     */
    private ArrayList<FaDanIndexData> parse(String json) {
        // Writes the raw reply to standard output before parsing.
        System.out.println(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws when "customer" is missing or is not an array, and that
            // JSONException becomes "暂无数据" below. An empty array yields an empty list.
            JSONArray data = jsonObject.getJSONArray("customer");
            ArrayList<FaDanIndexData> list = new ArrayList<FaDanIndexData>();
            for(int i=0;i<data.length();i++){
                JSONObject obj = data.getJSONObject(i);
                // status, id and property_id are required numbers turned into text, so status 2
                // becomes "2". If any one is missing or not numeric, the whole list is abandoned.
                // The optString fields fall back to "" instead, and key_cus falls back to 0.
                String state_c =String.valueOf(obj.getInt("status")) ;
                String customer_id = String.valueOf(obj.getInt("id"));
                String k_name = obj.optString("name");
                String k_phone1 = obj.optString("phone");
                String show_picture = String.valueOf(obj.getInt("property_id"));
                String propertyName =obj.optString("propertyName");
                int key_cus = obj.optInt("key_cus", 0);

                FaDanIndexData _data = new FaDanIndexData(state_c,  customer_id, k_name,
                        k_phone1, show_picture,propertyName,key_cus);
                list.add(_data);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new OperationFailException("暂无数据", e);
        }
    }
}
