package com.dradeno.yygk.app.delegate.model.widget.wheelview;

/**
 * 滚轮滚动事件处理侦听器
 *
 */
public interface OnWheelScrollListener {
    /**
     * 回调方法在滚动开始之前被调用
     *@param wheel 滚轮的观点滚动
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * 回调方法被称为滚完成后
     *@param wheel 滚轮的观点滚动
     */
    void onScrollingFinished(WheelView wheel);
}
