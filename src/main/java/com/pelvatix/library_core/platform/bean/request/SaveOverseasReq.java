/*
 * Holds nine account values, a mix of Strings and ints, set once through the nine-argument
 * constructor and read back only by getters. The no-argument constructor leaves the Strings null
 * and accountType, sex and platform at 0.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class SaveOverseasReq {
    private String name;
    private String lastName;
    private String email;
    /**
     * accountType, sex and platform are ints, so their meaning comes from the caller's numbers and
     * an unset value reads 0.
     */
    private int accountType;
    private String password;
    /**
     * confirmPassword is stored beside password with no comparison made here.
     */
    private String confirmPassword;
    private String phone;
    private int sex;
    private int platform;

    public SaveOverseasReq() {
    }

    /**
     * Argument order matters because name and lastName are both Strings, as are password and
     * confirmPassword, so swapping either pair still compiles.
     */
    public SaveOverseasReq(String name, String lastName, String email, int accountType, String password, String confirmPassword, String phone, int sex, int platform) {
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.accountType = accountType;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.phone = phone;
        this.sex = sex;
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public int getPlatform() {
        return platform;
    }
}
