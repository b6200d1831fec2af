package com.dradeno.yygk.app.delegate.model.bean.analysis;

/**
 * 字典项：name 显示名称，value 提交的代码，type 所属字典（见 Dictionary.NAMES）
 */
public class DictionaryBean {

    private String name = "";
    private String type = "";
    private String value = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Dictionary.saveDictionary stores this text and obtainDictionary reads it back: three
     * ";"-separated parts in the order name, type, value, each as "key=value".
     */
    @Override
    public String toString() {
        return "name=" + name + ";type=" + type + ";value=" + value;
    }
}
