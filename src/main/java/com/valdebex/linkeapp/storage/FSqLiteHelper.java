/*
 * Keeps one shared SQLite connection for the app and sends reads, writes, updates and deletes to
 * model objects. getInstance lazily builds the single helper, openDB opens or reopens the writable
 * database into dbBase, and executeReturn passes that database and a handler to the model method
 * picked by an operation code. Table creation and upgrades are handed to an IFCreatTables that
 * must be set beforehand.
 */
package com.valdebex.linkeapp.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.IFCreatTables;
import com.valdebex.linkeapp.common.FHandler;
import com.valdebex.linkeapp.model.IFModel;

public class FSqLiteHelper extends SQLiteOpenHelper{
	
	/**
	 * volatile so that the second null test in getInstance sees a fully built helper once another
	 * thread has assigned it.
	 */
	public static volatile FSqLiteHelper instance;
	public SQLiteDatabase dbBase;
	public IFCreatTables ifCreatTables;
	
	public static final int DB_READ = 1;
	public static final int DB_WRITE = 2;
	public static final int DB_UPDATE = 3;
	public static final int DB_DEL = 4;
	
	public FSqLiteHelper(Context context) {
		super(context, LinKeApp.DB_NAME, null, LinKeApp.DB_VERSION);
	}
	
	public static FSqLiteHelper getInstance(Context context){
		   if (instance == null)
            synchronized (FSqLiteHelper.class)
            {
                if (instance == null)
                {
                	instance = new FSqLiteHelper(context);
                }
            }
        return instance;
	}
	
	public void openDB(){
		if (dbBase == null || !dbBase.isOpen()) {
			dbBase = instance.getWritableDatabase();
		}
	}
	
	public void closeDb(){
		if (dbBase.isOpen()) {
			dbBase.close();
		}
	}
	
	public void setIFCreatTables(IFCreatTables ifTables){
		this.ifCreatTables = ifTables;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created only if setIFCreatTables was called before openDB first creates the
		// database file.
		if (ifCreatTables != null) {
			ifCreatTables.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (ifCreatTables != null) {
			ifCreatTables.onUpgrade(db, oldVersion, newVersion);
		}
	}
	
	public void execute(IFModel model,FHandler fHandler,int operatingState){
		executeReturn(model,fHandler, operatingState);
	}
	
	/**
	 * Returns null when model is null, when dbBase is null (openDB not yet called), or when the
	 * code is not one of DB_READ to DB_DEL (1 to 4); otherwise returns whatever the chosen model
	 * method returns.
	 */
	public Object executeReturn(IFModel model,FHandler fHandler,int operatingState){
		Object object = null;
		if (model != null && dbBase != null) {
			switch (operatingState) {
			case DB_READ:{
				object = model.readDb(dbBase,fHandler);
				break;
			}
			case DB_WRITE:{
				object = model.writDb(dbBase,fHandler);
				break;
			}
			case DB_UPDATE:{
				object = model.updateDb(dbBase,fHandler);
				break;
			}
			case DB_DEL:{
				object = model.delDb(dbBase,fHandler);
				break;
			}
			}
		}
		
		return object;
	}
	
}
