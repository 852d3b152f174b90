/*
 * Plain holder for one saved remote: category and company names, a remote id, an int image id and
 * an index. Each field has a getter and a setter, and none of them checks its value.
 */
package com.ixsavo.androidtv.data;

public class SaveRemoteModel {
    String catagory_name;
    String company_name;
    String remote_id;
    int imageid;
    int index;

    public String getRemote_id() {
        return remote_id;
    }

    public void setRemote_id(String remote_id) {
        this.remote_id = remote_id;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public String getCatagory_name() {
        return catagory_name;
    }

    public void setCatagory_name(String catagory_name) {
        this.catagory_name = catagory_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
