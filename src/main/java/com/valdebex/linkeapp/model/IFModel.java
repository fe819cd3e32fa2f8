/*
 * Declares create, read, update and delete operations that each take an open SQLiteDatabase and an
 * FHandler; readDb returns an untyped Object the caller casts, the other three return a boolean.
 */
package com.valdebex.linkeapp.model;

import android.database.sqlite.SQLiteDatabase;

import com.valdebex.linkeapp.common.FHandler;

/**
 * 此接口关联一些数据库操作接口
 *
 */
public interface IFModel {

    boolean writDb(SQLiteDatabase sd, FHandler handler);

    /**
     * 从数据库根据用户提供的条件查询数据,返回Object需要根据实际情况进行强转,
     * 比如ArrayList<LocationModel> data = (ArrayList<LocationModel>) readDb(sd,handler);
     */
    Object readDb(SQLiteDatabase sd, FHandler handler);

    /**
     * 更新数据库数据项
     */
    boolean updateDb(SQLiteDatabase sd, FHandler handler);

    /**
     * 删除数据库数据项
     */
    boolean delDb(SQLiteDatabase sd, FHandler handler);
}
