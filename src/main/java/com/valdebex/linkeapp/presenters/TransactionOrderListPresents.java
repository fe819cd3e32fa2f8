/*
 * Keeps an order list and a page counter for a view; refresh sets page to 1, loadMore increments
 * it, and both pass a mode to getData.
 */
package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;
import com.valdebex.linkeapp.model.entity.OrderEntity;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

public class TransactionOrderListPresents extends FPresenter{
    public LinkedList<OrderEntity> orderDateList;
    public int page;

    public TransactionOrderListPresents() {
    }

    public TransactionOrderListPresents(IFViewUpdate ifViewUpdate) {
        this.ifViewUpdate = ifViewUpdate;
        orderDateList = new LinkedList<OrderEntity>();
        page = 0;
    }

    public void refresh() {
        page = 1;
        getData(1);
    }

    public void loadMore() {
        page++;
        getData(2);
    }

    /**
     * Builds a parameter set with quser_id; this method does not change orderDateList or call
     * ifViewUpdate.
     */
    public void getData(int reformore) {
        RequestParams params = new RequestParams();
        params.put("quser_id","3");

    }
}
