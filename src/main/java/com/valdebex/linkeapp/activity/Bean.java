package com.valdebex.linkeapp.activity;

/**
 * Plain holder for a reply's message, money amount, result code and record count. The customer
 * field has no accessor; the others each have a getter and setter pair.
 */
public class Bean {
	String msg;
	
	int money;
	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getMoney() {
		return money;
	}
	String customer;
	
	String resultCode;
	
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	long record;

	public long getRecord() {
		return record;
	}

	public void setRecord(long record) {
		this.record = record;
	}
	
}
