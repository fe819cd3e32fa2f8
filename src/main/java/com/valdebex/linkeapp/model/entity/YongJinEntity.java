/*
 * Makes these fourteen fields writable to and rebuildable from an Android Parcel. writeToParcel
 * writes them in one fixed order, and CREATOR rebuilds an object through the Parcel constructor,
 * which reads them back in that same order.
 */
package com.valdebex.linkeapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class YongJinEntity implements Parcelable{
	
	public long id; // 序列号       1
	public String date; //  日期       2
	public String loupan; // 楼盘名      3
	public long loupanID; // 楼盘名id   4
	public String yongJin; // 佣金        5
	public String property_name;
    public int commission;   //银行下发金额
    public int record_id;     //记录id,查看详情时需要
    public String tel;  //客户电话
    public int money;  //客户到访次数
    public String issueTime;  //下发时间
    public String gotTime;   //预计到账时间
    public String name;   //人名
    public String k_name;   //客户名字
    

	
	public YongJinEntity(){}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields is a file descriptor.
		return 0;
	}
	//注意写入和读入的顺序一定要一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write must match the read at the same position, in both order and type; a field
		// added to only one side shifts every field after it.
		dest.writeLong(id);
		dest.writeString(date);
		dest.writeString(loupan);
		dest.writeLong(loupanID);
		dest.writeString(yongJin);
		dest.writeString(property_name);
		dest.writeInt(commission);
		dest.writeInt(record_id);
		dest.writeString(tel);
		dest.writeInt(money);
		dest.writeString(issueTime);
		dest.writeString(gotTime);
		dest.writeString(name);
		dest.writeString(k_name);
		
	}
	public static final Parcelable.Creator<YongJinEntity> CREATOR = new Creator<YongJinEntity>() {
		
		@Override
		public YongJinEntity[] newArray(int size) {
			return new YongJinEntity[size];
		}
		
		@Override
		public YongJinEntity createFromParcel(Parcel in) {
			return new YongJinEntity(in);
		}
	};
	
	/**
	 * Reads in write order; a parcel written in another layout would put values in the wrong
	 * fields, for example a string read where a long was written.
	 */
	public YongJinEntity(Parcel in){
		id = in.readLong();
		date = in.readString();
		loupan = in.readString();
		loupanID = in.readLong();
		yongJin = in.readString();
		property_name = in.readString();
		commission = in.readInt();
		record_id = in.readInt();
		tel = in.readString();
		money = in.readInt();
		issueTime = in.readString();
		gotTime = in.readString();
		name = in.readString();
		k_name = in.readString();
	}
}
