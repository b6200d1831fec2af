package com.dradeno.yygk.app.delegate.model.widget.wheelview;

/**
 * 滚轮视图适配器接口
 * 
 */
public interface WheelAdapter {

	/**
	 * 获取项目数量
	 * 
	 * @return 滚轮元素的数量
	 */
	public int getItemsCount();

	/**
	 * 获取索引处的滚轮文本
	 * 
	 * @param index 项目索引
	 * @return 滚轮文本或空
	 */
	public String getItem(int index);

	/**
	 * 滚轮项目的最大长度来衡量项目文字
	 * 
	 * @return 滚轮项目的最大长度
	 */
	public int getMaximumLength();
}
