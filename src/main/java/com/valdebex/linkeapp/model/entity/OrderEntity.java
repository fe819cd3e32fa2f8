package com.valdebex.linkeapp.model.entity;

/**
 * Price, commission and date values are kept as strings, so nothing here parses them.
 */
public class OrderEntity {
	public long id;
	public String orderName;//订单名称
	public String louPanName;//楼盘名称
	public String transactionDate;//成交日期
	public String  averagePrice;//成交均价
	public String  yongJin;//佣金
	public String  jieYong;//结佣点
	public String  jieDing;//结顶
	public String youXiaoDate;//有效日期
	public String imgUrl;
	
	public OrderEntity(){}

}
