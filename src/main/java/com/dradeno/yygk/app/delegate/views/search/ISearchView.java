/*
 * Callbacks the search presenter uses on its screen: reading page index and size, delivering each
 * loaded page, the record count, loading indicators and toast messages.
 */
package com.dradeno.yygk.app.delegate.views.search;

import android.content.Context;

import java.util.List;

public interface ISearchView {

   /**
    * 刷新数据
    */
   void refreshData();

   /**
    * 加载完成，更新数据
    */
   void updateData(int pageNo, List objects);

   /**
    * 显示加载默认提示UI
    */
   void showLoding();

   /**
    * 隐藏加载默认提示UI
    */
   void hideLoading();

   /**
    * 结束XListView的刷新样式
    */
   void finishXlstRefresh();

   /**
    * 获取列表绑定的View的Context
    */
   Context getViewContext();

   void setRecordCount(int recordCount);

   int getPageIndex();
   /**
    * 获取PageSize
    */
   int getPageSize();

   void showToast(String msg);
}
