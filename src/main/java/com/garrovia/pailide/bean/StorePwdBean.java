/*
 * Maps one table row through ORMLite, with a database-generated int id and two string columns, sid
 * and pwds, plus constructors and plain accessors.
 */
package com.garrovia.pailide.bean;

import com.j256.ormlite.field.DatabaseField;

public class StorePwdBean {

    //设置id自增，主键
    @DatabaseField(generatedId = true,columnName = "id")
    public int id;

    @DatabaseField(columnName = "sid")
    public String sid;

    @DatabaseField(columnName = "pwds")
    public String pwds;


    @Override
    public String toString() {
        // Prints sid and pwds but leaves out id.
        return "StorePwdBean{" +
                "sid=" + sid +
                ", pwds='" + pwds + '\'' +
                '}';
    }

    /**
     * ORMLite builds the objects it reads from the table through this no-argument constructor.
     */
    public StorePwdBean() {
    }

    public StorePwdBean(String sid, String pwds) {
        this.sid = sid;
        this.pwds = pwds;
    }

    public int getId() {
        return id;
    }

    public String getPwds() {
        return pwds;
    }

    public String getSid() {
        return sid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPwds(String pwds) {
        this.pwds = pwds;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
