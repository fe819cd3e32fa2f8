/*
 * Requests the commission ranking for one month by posting the given "mon" value as a UTF-8 form,
 * and maps each entry of the reply's "data" array to a YongJinBangListData. Only picture, user id,
 * name and commission are filled. The date and the month and week label arrays are passed as null,
 * so users of these items get null for them. Network errors become "网络错误" and any JSON error
 * becomes "暂无数据", both as OperationFailException.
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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取佣金榜 月列表 时绑定的收据类
 *@description 获取佣金榜 月列表
 */
public class YongJinBangListGetDataByMonth {
    private static final String URI = URLManage.HOST + "/lingke/sellistbymon.action";
    private static final String[] QUERY = {"mon"};

    private String mon;

    /**
     * mon is sent exactly as given; the class does not check or reformat it.
     */
    public YongJinBangListGetDataByMonth(String mon) {
        this.mon = mon;
    }

    /**
     * 获取佣金榜 月列表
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

        // Produces a body of the form mon=<value>, URL-encoded in UTF-8.
        nameValuePairs.add(new BasicNameValuePair(QUERY[0], mon));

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
            // Closes the per-call client on every exit path, including the OperationFailException
            // thrown from parse().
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
            System.out.println(jsonObject.toString());
            // A reply without a "data" array throws here and ends as "暂无数据". An empty array gives
            // an empty list.
            JSONArray data = jsonObject.getJSONArray("data");

            ArrayList<YongJinBangListData> list = new ArrayList<YongJinBangListData>();

            for(int i=0;i<data.length();i++){
                JSONObject obj = data.getJSONObject(i);
                // Missing per-entry fields become "" through optString instead of failing the
                // list.
                String picture = obj.optString("picture");
                String quser_id = obj.optString("quser_id");
                String realname = obj.optString("realname");
                String commission = obj.optString("commission");

                // The last three arguments are null because this reply is not read for a date or
                // label lists.
                YongJinBangListData _data = new YongJinBangListData(picture,quser_id,realname,
                        commission,null,null,null);
                list.add(_data);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new OperationFailException("暂无数据", e);
        }
    }
}
