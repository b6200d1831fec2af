package com.dradeno.yygk.app.delegate.model.widget.wheelview;

/**
 * 滚轮项目更改事件处理侦听器
 *
 */
public interface OnWheelChangedListener {
    /**
     * 回调方法叫为滚轮改变事件
     *@param wheel 滚轮的观点变化
     *@param oldValue 前一个值
     *@param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
