/*
 * Lists Customer records with an avatar picked by sex and one line of name and date. The list
 * comes through setListData, not the constructor, and getCount treats a null list as empty. Row
 * views are reused: xUtils ViewUtils.inject fills the holder's @ViewInject fields from the
 * inflated layout once, and the holder then travels in the view's tag.
 */
package com.valdebex.linkeapp.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.model.entity.Customer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CustomerQiangDanListAdapter extends BaseAdapter {

    private List<Customer> list;

    public void setListData(List<Customer> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        if (convertView == null) {
            hodler = new ViewHolder();
            // Inflating against parent with attachToRoot false keeps the layout's own layout
            // params without adding the row to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qiangdan, parent, false);
            ViewUtils.inject(hodler, convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // Sex 1 gets the kehuhead2 drawable; every other value, 0 included, gets kehuhead.
        if (list.get(position).getSex() == 1) {
            hodler.headImg.setImageResource(R.drawable.kehuhead2);
        } else {
            hodler.headImg.setImageResource(R.drawable.kehuhead);
        }
        // Name and date are joined by one space, so name "A" and date "B" show as "A B".
        hodler.content.setText(list.get(position).getName() + " " +
              list.get(position).getDate());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.headImg)
        ImageView headImg;

        @ViewInject(R.id.content)
        TextView content;

        /**
         * The button is bound here, but no text or listener is set on it in this adapter.
         */
        @ViewInject(R.id.btn)
        Button btn;
    }
}
