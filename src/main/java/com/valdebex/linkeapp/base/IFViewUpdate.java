package com.valdebex.linkeapp.base;

import android.content.Context;

/**
 * Fragment和Activity的超级接口,主要作为视图回调
 */
public interface IFViewUpdate {

	/**
	 * 更新视图
	 * 
	 * @param tag
	 *            标记
	 * @param flag
	 *            是否成功的状态标记
	 * @param obj
	 */
	public void showView(int tag, int flag, Object obj);

	/**
	 * 返回状态为成功时调用该方法
	 * 
	 * @param tag
	 * @param flag
	 * @param obj
	 */
	public void SuccessShow(int tag, int flag, Object obj);

	/**
	 * 返回状态为失败时调用该方法
	 * 
	 * @param tag
	 * @param flag
	 * @param obj
	 */
	public void FailedShow(int tag, int flag, Object obj);

	/**
	 * 跳转到下一页的执行函数
	 * 
	 * @param tag
	 * @param flag
	 * @param obj
	 */
	public void viewGoNext(int tag, int flag, Object obj);

	/**
	 * 跳转到上一页的执行函数
	 * @param tag
	 * @param flag
	 * @param obj
	 */
	public void viewToBack(int tag, int flag, Object obj);
	
	/**
	 * 单一的格式显示Toast消息
	 * @param msg
	 */
	public void setToastShow(String msg);
	/**
	 * 返回context 对象
	 * @return 
	 */
	public Context getContext();
}
