/*
 * Queries one user's commission records for a month by posting quser_id, mon and people_status.
 * Each entry of the reply's "data" array becomes a YongJinJiLuData that also carries the
 * reply-level "sum". When the reply cannot be read as a record list, parse() looks for a server
 * "msg" and uses it as the OperationFailException message, translating one known server text.
 * Callers can therefore show the reason directly. Network failures become "网络错误".
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.YongJinJiLuData;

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
 * 佣金记录按月份查询绑定的收据类
 *@description 佣金记录按月份查询
 */
public class YongJinJiLuForDateGetData {
    private static final String URI = URLManage.HOST + "/lingke/selbymonth.action";
    /**
     * Field names, paired by index with quser_id, mon and people_status in change().
     */
    private static final String[] QUERY = {"quser_id","mon","people_status"};

    private String quser_id;
    private String mon;
    private int people_status;

    public YongJinJiLuForDateGetData(String quser_id, String mon, int people_status) {
        this.quser_id = quser_id;
        this.mon = mon;
        this.people_status = people_status;
    }

    /**
     * 佣金记录按月份查询
     * @return an {@link java.util.ArrayList} object
     * @throws OperationFailException if operation failed
     */
    public ArrayList<YongJinJiLuData> change() {
        // 创建HttpClient实例
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
        // 创建HttpPost实例
        HttpPost httpPost = new HttpPost(URI);
        // 传递参数
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(QUERY[0], quser_id));
        nameValuePairs.add(new BasicNameValuePair(QUERY[1], mon));
        // The int is sent as decimal text, so 3 becomes "3".
        nameValuePairs.add(new BasicNameValuePair(QUERY[2], people_status+""));

        // Writes the request values to standard output before sending.
        System.out.println("----debug----"+ quser_id + "----" + mon + "----"+ people_status);

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // 执行URI地址
            HttpResponse response = httpClient.execute(httpPost);
            // 获得服务器返回的json字符串
            String json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            // Writes the raw reply to standard output before parsing.
            System.out.println(json);
            // 转换为对象
            return parse(json);
        } catch (IOException e) {
            throw new OperationFailException("网络错误", e);
        } finally {
            httpClient.close();
        }
    }

    /**
     * 将json格式的字符串转换成数据对象
     * @param json String json字符串
     * @return {@link com.valdebex.linkeapp.datamodel.YongJinJiLuData} list
     * @throws com.valdebex.linkeapp.web.OperationFailException 如果解析失败
     */
    private ArrayList<YongJinJiLuData> parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray data = jsonObject.getJSONArray("data");


            ArrayList<YongJinJiLuData> list = new ArrayList<YongJinJiLuData>();

            // Read once from the top level and given to every record. A missing "sum" becomes "".
            String sum = jsonObject.optString("sum");

            for(int i=0;i<data.length();i++){
                JSONObject obj = data.getJSONObject(i);
                String property_name = obj.optString("property_name");
                String commissio = obj.optString("commission");
                String date = obj.optString("date");
                String quser_name = obj.optString("quser_name");
                String customerName = obj.optString("customerName");
                String record_id = obj.optString("record_id");

                // Two arguments are passed as null. record_id, date and the other fields come from
                // optString and default to "".
                YongJinJiLuData _data = new YongJinJiLuData(quser_name,property_name,commissio,
                        date,record_id,null,null,sum,customerName);
                list.add(_data);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            // The body is parsed again only to find an explanation. A body such as {"msg":"..."}
            // with no "data" is valid JSON and still lands here.
            try {
                JSONObject jsonObjects = new JSONObject(json);
                String msg = jsonObjects.getString("msg");
                // This one server message is replaced with a user-facing text. Every other msg is
                // passed through unchanged.
                if (msg.equals("数据异常，查询失败")){
                    throw new OperationFailException("没有符合条件的数据",e);
                }else{
                    throw new OperationFailException(msg,e);
                }
            } catch (JSONException e1) {
                // Reached when the body is not JSON or has no "msg". The message falls back to
                // "暂无数据" and the original parse error is kept as the cause.
                e1.printStackTrace();
                throw new OperationFailException("暂无数据", e);
            }
        }
    }
}
