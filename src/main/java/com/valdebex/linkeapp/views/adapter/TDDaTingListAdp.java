/*
 * Binds a list of TDDanTingEntity records to list rows. Each row shows a property's name,
 * commission, average price, terms, image and three head counts, plus a nested grid of that
 * property's customers built by the inner gradp adapter. The caller hands in the list with
 * setListData before rows are drawn. getView then reads the entry at each position and rebinds the
 * recycled row. Clicks in a row open the property detail screen or a rules web page, or pass the
 * row's id to FgmtTabTiangDan.
 */
package com.valdebex.linkeapp.views.adapter;

import com.valdebex.linkeapp.http.URLManage;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.model.entity.TDDanTingEntity;
import com.valdebex.linkeapp.view.MyGridView;
import com.valdebex.linkeapp.views.ActLouPanXiangQi;
import com.valdebex.linkeapp.views.ActWebView;
import com.valdebex.linkeapp.views.fgmt.FgmtTabTiangDan;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class TDDaTingListAdp extends BaseAdapter {
    private LayoutInflater layoutInflator;
    /**
     * Held by reference and not copied; it stays null until setListData is called, and getCount
     * reports that as zero rows.
     */
    private LinkedList<TDDanTingEntity> dateList;
    private Context mcontext;
    public TDDaTingListAdp(Context context) {
        layoutInflator = LayoutInflater.from(context);
        this.mcontext = context;
    }
    public void setListData(LinkedList<TDDanTingEntity> dateList) {
        this.dateList = dateList;
    }
    @Override
    public int getCount() {
        return dateList == null ? 0 : dateList.size();
    }
    @Override
    public Object getItem(int position) {
        // Every position returns no item and id 0, so list callbacks cannot look rows up through
        // these two methods; clicks are handled by the listeners set in getView instead.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a new row; a recycled convertView already
        // carries its ViewHandler in the tag, so the findViewById calls run once per row view.
        if (convertView == null) {
            ViewHandler viewHandler = new ViewHandler();
            // Inflating with a null parent means the root element's layout parameters from the XML
            // are not applied.
            convertView = layoutInflator.inflate(R.layout.item_td_dt, null);
            viewHandler.tv_louPan = (TextView)convertView.findViewById(R.id.item_my_order_loupan);
            viewHandler.tv_yongJin = (TextView)convertView
                    .findViewById(R.id.item_my_order_yongjin);
            viewHandler.tv_junJia = (TextView)convertView.findViewById(R.id.item_my_order_junjia);
            viewHandler.tv_JieDing = (TextView)convertView.findViewById(R.id.item_my_order_jieding);
            viewHandler.tv_JieYong = (TextView)convertView.findViewById(R.id.item_my_order_jieyong);
            viewHandler.tv_youXiaoQi = (TextView)convertView
                    .findViewById(R.id.item_my_order_youxiaoqi);
            viewHandler.img_Pic = (ImageView)convertView.findViewById(R.id.item_td_lpimg);
            viewHandler.ll_all = (LinearLayout)convertView.findViewById(R.id.item_linear);
            viewHandler.btn_more=(Button)convertView.findViewById(R.id.lp_kehumore);
            viewHandler.tv_guwei=(TextView)convertView.findViewById(R.id.lp_gwsh);
            viewHandler.tv_kehu=(TextView)convertView.findViewById(R.id.lp_khsh);
            viewHandler.tv_weitd=(TextView)convertView.findViewById(R.id.lp_wtdsh);
            viewHandler.lp_rule=(TextView)convertView.findViewById(R.id.lp_rule);
            viewHandler.myGridView=(MyGridView)convertView.findViewById(R.id.lp_gv);
            convertView.setTag(viewHandler);

        }
        ViewHandler vh = (ViewHandler)convertView.getTag();
        vh.tv_louPan.setText(dateList.get(position).louPanName);
        // The amount is wrapped in a red font tag and parsed by Html.fromHtml, then the plain unit
        // is appended with TextUtils.concat, which keeps the styling; for example yongJin "5000"
        // gives "佣金:", a red "5000", then "元/套".
        vh.tv_yongJin.setText(TextUtils.concat(Html.fromHtml(createHtmlString("佣金:",
                dateList.get(position).yongJin)), "元/套"));
        vh.tv_junJia.setText(TextUtils.concat(Html.fromHtml(createHtmlString("均价:",
                dateList.get(position).averagePrice)), "元/m²"));
        vh.tv_JieDing.setText("界定:" + dateList.get(position).jieDing);
        vh.tv_JieYong.setText("结佣:" + dateList.get(position).jieYong + "天");
        vh.tv_youXiaoQi.setText("有效期:" + dateList.get(position).youXiaoDate);
        ImageLoader.getInstance().displayImage(dateList.get(position).imgUrl, vh.img_Pic,
                LinKeApp.options);
        vh.tv_guwei.setText(dateList.get(position).guwenShu+"人");
        vh.tv_kehu.setText(dateList.get(position).kehuShu+"人");
        // A fresh grid adapter is made on every bind, so the grid always matches the customers of
        // the entity at this position even when the row view is reused.
        gradp name=new gradp(dateList.get(position).getKeHu());
        vh.myGridView.setAdapter(name);
        vh.tv_weitd.setText(dateList.get(position).weitdShu+"人");
        // Listeners are set again on every bind because the row is recycled; each captures the
        // final position, and replacing the old listener keeps clicks tied to the entity now
        // shown.
        vh.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long id=dateList.get(position).id;
                // The row's id reaches the fragment through its static istance field, so that
                // field must be set before this button is clicked.
                FgmtTabTiangDan.istance.startAct(id);
            }
        });
        vh.lp_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mcontext, ActWebView.class);
                // The rules page address is built from URLManage.HOST and is the same for every
                // row.
                i.putExtra("url", URLManage.HOST + "/lingke/toGrabRule.action");
                mcontext.startActivity(i);
            }
        });

        vh.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row's outer layout opens the detail screen with the
                // entity's id under the "id" extra.
                Intent intent = new Intent(mcontext, ActLouPanXiangQi.class);
                intent.putExtra("id", dateList.get(position).id);
                mcontext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Builds the label-plus-red-value markup for the commission and price lines, inserting the
     * value as given; for example ("均价:", "12000") gives "均价:<font color='red'>12000</font>".
     */
    public String createHtmlString(String start,String end){
        StringBuffer sb = new StringBuffer();
        sb.append(start);
        sb.append("<font color='red'>");
        sb.append(end);
        sb.append("</font>");
        return sb.toString();
    }


    /**
     * Caches a row's child views in its tag so rebinding skips the lookups.
     */
    class ViewHandler {
        TextView tv_louPan;
        TextView tv_yongJin;
        TextView tv_junJia;
        TextView tv_JieDing;
        TextView tv_JieYong;
        TextView tv_youXiaoQi;
        TextView tv_chjdate;
        Button btn_more;
        TextView tv_guwei;
        TextView tv_kehu;
        TextView tv_weitd;
        TextView lp_rule;
        ImageView img_Pic;
        LinearLayout ll_all;
        MyGridView myGridView;

    }
    /**
     * Adapter for the customer grid inside one row, backed by the list the entity returns from
     * getKeHu; getCount calls size on it, so that list must not be null.
     */
    class gradp extends BaseAdapter{
        List<TDDanTingEntity.TDDanTingKeHuEntity> danTingKeHuEntities;

        public gradp(List<TDDanTingEntity.TDDanTingKeHuEntity> danTingKeHuEntities) {
            this.danTingKeHuEntities = danTingKeHuEntities;
        }

        @Override
        public int getCount() {
            return danTingKeHuEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHandler vh;
            if(convertView==null){
                vh=new ViewHandler();
                // Grid cells are inflated with the outer adapter's context, since this inner class
                // keeps none of its own.
                convertView= LayoutInflater.from(mcontext).inflate(R.layout.loupankehu_item,null);
                vh.lp_kehuinfo=(TextView)convertView.findViewById(R.id.lp_kehuinfo);
                vh.img_Pic=(ImageView)convertView.findViewById(R.id.imageView);
                convertView.setTag(vh);
            }else{
                vh = (ViewHandler)convertView.getTag();
            }
            // A sex of 0 picks the kehuhead drawable; any other value picks kehuhead2.
            if(danTingKeHuEntities.get(position).getSex()==0){
                vh.img_Pic.setImageResource(R.drawable.kehuhead);
            }else{
                vh.img_Pic.setImageResource(R.drawable.kehuhead2);
            }
            // Status 0 shows as not yet grabbed (未抢单); any other value shows as grabbed (已抢单).
            if(danTingKeHuEntities.get(position).getStatus()==0){
                vh.lp_kehuinfo.setText("未抢单");
            }else{
                vh.lp_kehuinfo.setText("已抢单");
            }
            return convertView;
        }
        class ViewHandler { TextView lp_kehuinfo;ImageView img_Pic;}
    }

}
