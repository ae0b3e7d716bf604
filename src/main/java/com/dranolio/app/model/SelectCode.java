/*
 * A mutable triple of code, name and id with getters and setters. Each field stays null until its
 * setter runs, and no JSON key names are declared.
 */
package com.dranolio.app.model;

public class SelectCode {

    private String code;

    private String name;

    private String id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
