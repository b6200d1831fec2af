/*
 * Shows each lowercase ASCII letter as the uppercase letter at the same index of the paired
 * arrays. All other characters show unchanged.
 */
package com.dradeno.yygk.app.delegate.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 自定义车牌显示形式：输入的小写字母显示为大写，getText() 仍为输入的原文
 */
public class ReplacementTransformation extends ReplacementTransformationMethod {

    /**
     * LOWER and UPPER must keep the same length and order, since characters are matched by index.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
