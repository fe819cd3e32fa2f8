/*
 * Mutable public-field record of an order, holding its money and date figures as strings and its
 * counts as ints. It carries two separate customer lists: keHuList starts as an empty list of
 * KeHuEntity, while keHu holds TDDanTingKeHuEntity items and stays null until setKeHu runs.
 */
package com.valdebex.linkeapp.model.entity;

import java.util.ArrayList;
import java.util.List;

public class TDDanTingEntity {
    public ArrayList<KeHuEntity> keHuList = new ArrayList<KeHuEntity>();  //保存客户数据
	public long id;
	public String orderName;  //订单名称
	public String louPanName; //楼盘名称
	public String transactionDate; //成交日期
	public String  averagePrice;   //成交均价
	public String  yongJin;        //佣金
	public String  jieYong;        //结佣点
	public String  jieDing;        //结顶
	public String youXiaoDate;     //有效日期
	public String imgUrl;
	public int kehuShu;       //客户数量
	public int guwenShu;      //顾问数量
	public int weitdShu;      //未提单数量
	public List<TDDanTingKeHuEntity> keHu;//客户
	
	public TDDanTingEntity(){}
	/**
	 * Its two int fields are package-private and start at 0, so code outside this package reaches
	 * them only through the accessors.
	 */
	public static class TDDanTingKeHuEntity{
		int sex;
		int status;
		public int getSex() {
			return sex;
		}
		public void setSex(int sex) {
			this.sex = sex;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		
	}
	public List<TDDanTingKeHuEntity> getKeHu() {
		return keHu;
	}
	public void setKeHu(List<TDDanTingKeHuEntity> keHu) {
		this.keHu = keHu;
	}

}
