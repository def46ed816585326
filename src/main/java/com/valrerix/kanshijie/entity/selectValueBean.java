package com.valrerix.kanshijie.entity;

/**
 * One option of a choice list: id, shown name with up to two tip lines, and the value it sets.
 */
public class selectValueBean {
    private int id;
    private String name;
    private int value;
    private String name_tip1;
    private String name_tip2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName_tip1() {
        return name_tip1;
    }

    public void setName_tip1(String name_tip1) {
        this.name_tip1 = name_tip1;
    }

    public String getName_tip2() {
        return name_tip2;
    }

    public void setName_tip2(String name_tip2) {
        this.name_tip2 = name_tip2;
    }
}
