/*
 * Read-only deal record: customer, property, commission and date as strings, plus integer status
 * codes and the record and customer ids. It has no setters or constructor, so its values can only
 * be set by direct field access from this package or by reflection.
 */
package com.valdebex.linkeapp.activity;

/**
 * 成交记录；people_status 0 为抢单，1 为发单
 */
public class KnockdownBean {
	String customerName;
	String propertyName;
	String commission;
	String date;
	int people_status;
	int returnState;
	int status;
	String recordId;
	String customerId;

	public String getCustomerName() {
		return customerName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getCommission() {
		return commission;
	}

	public String getDate() {
		return date;
	}

	public int getPeople_status() {
		return people_status;
	}

	public int getReturnState() {
		return returnState;
	}

	public int getStatus() {
		return status;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getCustomerId() {
		return customerId;
	}
}
