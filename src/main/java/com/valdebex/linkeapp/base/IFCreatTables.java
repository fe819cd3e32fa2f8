/*
 * Table setup contract: implementers create tables in onCreate and migrate the schema between
 * version numbers in onUpgrade.
 */
package com.valdebex.linkeapp.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * sqlite数据库建表的标准
 * 实现该接口，规范建表，修改表结构的标准。
 */
public abstract interface  IFCreatTables {
  
  public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion);
  public void onCreate(SQLiteDatabase db);
}
