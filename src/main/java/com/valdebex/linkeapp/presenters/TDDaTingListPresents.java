/*
 * Backs an entry list with a page counter: refresh sets page to 1 and loadMore increments it, both
 * calling getData with mode 1 or 2. getData rebuilds or extends orderDateList in place and then
 * reports through the inherited ifViewUpdate, so the view redraws from the same list object after
 * the callback.
 */
package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;
import com.valdebex.linkeapp.model.entity.TDDanTingEntity;

import java.util.LinkedList;

public class TDDaTingListPresents extends FPresenter{
    public LinkedList<TDDanTingEntity> orderDateList;
    public int page;

    public TDDaTingListPresents() {
    }

    /**
     * Only this constructor creates orderDateList, which getData requires.
     */
    public TDDaTingListPresents(IFViewUpdate ifViewUpdate) {
        this.ifViewUpdate = ifViewUpdate;
        orderDateList = new LinkedList<TDDanTingEntity>();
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

    public void getData(int reformore) {
        // Refresh starts the list over; each call then appends five identical entries and
        // ignores page, so every loadMore adds the same five items.
        if (reformore == 1) {
            orderDateList.clear();
        }
        for(int i=0;i<5;i++){
            TDDanTingEntity order = new TDDanTingEntity();
            order.id = 111;
            order.transactionDate = "2015-08-09";
            order.louPanName = "奥贝公园";
            order.yongJin="100元/套";
            order.averagePrice="8800元/m²";
            order.jieDing="成交为准";
            order.jieYong="30天";
            order.youXiaoDate="2015-08-09至2015-12-12";
            order.imgUrl = "http://pic12.nipic.com/20101224/6512957_165518094160_2.jpg";
            orderDateList.add(order);
        }
        // Example: refresh then two load mores leaves fifteen entries; refresh reports
        // SuccessShow(1, 1, null) and each load more FailedShow(1, 2, null).
        if (reformore == 1) {
            ifViewUpdate.SuccessShow(1, reformore, null);
        } else if (reformore == 2) {
            ifViewUpdate.FailedShow(1, reformore, null);
        }

    }
}
