/*
 * Lets a view layer hand out the Context it runs in.
 */
package com.dradeno.yygk.app.delegate.views;

import android.content.Context;

/**
 * @Description 上下文环境承载接口
 * 
 */
public interface IContextSupport {
	
	Context getViewContext(); 
}
