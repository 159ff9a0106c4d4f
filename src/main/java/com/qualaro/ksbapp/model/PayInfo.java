/*
 * Pairs a name with an int payImg value; the no-argument constructor leaves them as "" and 0. Both
 * fields are package-private, so code in the same package can read them without the getters.
 */
package com.qualaro.ksbapp.model;

public class PayInfo extends BaseModel{

    String name="";
    int payImg=0;
    public PayInfo(){

    }
    public PayInfo(String name,int payImg){
        this.name=name;
        this.payImg=payImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayImg() {
        return payImg;
    }

    public void setPayImg(int payImg) {
        this.payImg = payImg;
    }

    @Override
    public String getfilterStr() {
        return null;
    }
}
