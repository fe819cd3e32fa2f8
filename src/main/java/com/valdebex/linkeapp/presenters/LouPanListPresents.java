/*
 * Backs a listing screen with two feeds: getBannerData fetches carousel pictures over HTTP into
 * bannerList, while refresh and loadMore adjust page and call getData, which only signals the
 * view. The shared ifViewUpdate callback tells them apart by its first argument, 2 for banners and
 * 1 for the list, and the view should read bannerList after SuccessShow(2, ...) arrives.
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
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LouPanListPresents extends FPresenter{
    public LinkedList<OrderEntity> orderDateList;
    public ArrayList<BannerEntity> bannerList;
    public int page;
    BannerEntity be;
    public LouPanListPresents() {
    }

    public LouPanListPresents(IFViewUpdate ifViewUpdate) {
        this.ifViewUpdate = ifViewUpdate;
        orderDateList = new LinkedList<OrderEntity>();
        bannerList = new ArrayList<>();
        page = 0;
    }

    public void refresh() {
        page = 1;
        getData(1);
    }

    public void loadMore(LinkedList<OrderEntity> orderDateList) {
        page++;
        getData(2);
    }
    public void getBannerData(){
    	// Empties the list before the request is sent, so the view sees no banners until the
    	// response arrives; the callback clears it again before filling.
    	bannerList.removeAll(bannerList);
    	RequestParams p = new RequestParams();
    	URLManage.getlunbopic(p, new JsonHttpResponseHandler(){
    		public void onSuccess(org.json.JSONObject response) {
    			super.onSuccess(response);
    			try {
    				bannerList.clear();
					// Expects a show_pic array whose objects carry p_picture; a missing key throws
					// JSONException, which stops the loop but keeps the banners already added.
					JSONArray js = response.getJSONArray("show_pic");
					for(int i=0;i<js.length();i++){
						BannerEntity be = new BannerEntity();
						JSONObject jo = js.getJSONObject(i);
						be.title = "广告";
						be.imgaddr = jo.getString("p_picture");
						// the last banner jumps back to the first picture
						if(i==js.length()-1){
							be.jumpUrl =  js.getJSONObject(0).getString("p_picture");
						}else{
							// Example: pictures A, B, C give jumpUrl values B, C, A.
							be.jumpUrl =  js.getJSONObject(i+1).getString("p_picture");
						}
						
						bannerList.add(be);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}    			
    			// Runs even after a parse error, so the view is told of success with whatever
    			// banners were parsed, possibly none.
    			ifViewUpdate.SuccessShow(2, 0, null);
    		};
    		
    	});
    }
    public void getData(int reformore) {

        // Mode 1 calls SuccessShow and mode 2 FailedShow, both tagged 1; nothing is loaded here.
        if (reformore == 1) {
            ifViewUpdate.SuccessShow(1, reformore, null);
        } else if (reformore == 2) {
            ifViewUpdate.FailedShow(1, reformore, null);
        }
    }
}
