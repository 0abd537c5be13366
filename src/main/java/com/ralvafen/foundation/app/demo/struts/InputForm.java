/*
 * Holds four demo inputs with plain accessors and no checks.
 */
package com.ralvafen.foundation.app.demo.struts;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Demo input form: name, birthday (as typed) and age.
 */
public class InputForm extends GenericForm {

    private String firstName;
    private String lastName;
    /**
     * Kept as the typed string with no date parsing, so any text is held as entered.
     */
    private String birthday;
    /**
     * An int, so an age that was never set reads as 0 rather than null.
     */
    private int age;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
