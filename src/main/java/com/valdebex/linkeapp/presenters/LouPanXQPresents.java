/*
 * Loads the picture carousel for one listing: the caller sets id, then getBannerData sends it as a
 * request parameter, fills bannerList from the response and notifies the view with SuccessShow(2,
 * 0, null).
 */
package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.model.entity.BannerEntity;
import com.valdebex.linkeapp.model.entity.OrderEntity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LouPanXQPresents extends FPresenter{
    public OrderEntity orderDateList;
    public ArrayList<BannerEntity> bannerList;
    public int page;
    /**
     * Must be set before getBannerData; it is sent as a string, so an unset field sends "0".
     */
    public long id; 
    public LouPanXQPresents( IFViewUpdate ifViewUpdate) {
        this.ifViewUpdate = ifViewUpdate;
        bannerList = new ArrayList<>();
        page = 0; 
    }
    public void getBannerData(){
    	// Cleared only before sending; the response handler appends without clearing again.
    	bannerList.removeAll(bannerList);
    	RequestParams p = new RequestParams();
    	p.put("id", String.valueOf(id));
    	URLManage.getonelunbopic(p, new JsonHttpResponseHandler(){
    		public void onSuccess(org.json.JSONObject response) {
    			super.onSuccess(response);
    			try {
					// Reads the housecarousel array and the pictrue key as spelled in the
					// response; a missing key stops parsing at that entry but keeps the earlier
					// ones.
					JSONArray js = response.getJSONArray("housecarousel");
					for(int i=0;i<js.length();i++){
						BannerEntity be = new BannerEntity();
						JSONObject jo = js.getJSONObject(i);
						be.title = "广告";
						be.imgaddr = jo.getString("pictrue");
						// the last banner jumps back to the first picture
						if(i==js.length()-1){
							be.jumpUrl =  js.getJSONObject(0).getString("pictrue");
						}else{
							be.jumpUrl =  js.getJSONObject(i+1).getString("pictrue");
						}
						
						bannerList.add(be);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
    			// Called even when parsing failed, so the view may receive success with a partial
    			// or empty list.
    			ifViewUpdate.SuccessShow(2, 0, null);
    		};
    	});
    }
    
}
