/*
 * Carries one answer record as twenty-three public String fields, with no behaviour beyond a
 * toString that prints every field. Because every value is a String, any numeric value must be
 * parsed by the caller before arithmetic, and a value that was never set stays null.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field changes it, and previously serialized instances then fail to read back.
 */
public class AnswerParam implements Serializable {

    public String EXPERTS_ID;
    public String Company;
    public String UserName;
    public String Position;
    public String ImageUrl;
    public String ZhuanJiaName;
    public String JingXuan;
    public String Answer;
    public String Switch;
    public String ANSWER_ID;
    public String SuoShu;
    public String ZhuanjiaType;
    public String InTime;
    public String UserID;
    public String State;
    public String LingYu;
    public String Problem;
    public String PvCount;
    public String Price;
    public String WordCount;
    public String Chakan;
    public String Pinglun;
    public String Zan;


    @Override
    public String toString() {
        // Null fields are printed inside the quotes, so an unset Price shows as Price='null'
        // rather than as an empty value.
        return "AnswerParam{" +
                "EXPERTS_ID='" + EXPERTS_ID + '\'' +
                ", Company='" + Company + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Position='" + Position + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", ZhuanJiaName='" + ZhuanJiaName + '\'' +
                ", JingXuan='" + JingXuan + '\'' +
                ", Answer='" + Answer + '\'' +
                ", Switch='" + Switch + '\'' +
                ", ANSWER_ID='" + ANSWER_ID + '\'' +
                ", SuoShu='" + SuoShu + '\'' +
                ", ZhuanjiaType='" + ZhuanjiaType + '\'' +
                ", InTime='" + InTime + '\'' +
                ", UserID='" + UserID + '\'' +
                ", State='" + State + '\'' +
                ", LingYu='" + LingYu + '\'' +
                ", Problem='" + Problem + '\'' +
                ", PvCount='" + PvCount + '\'' +
                ", Price='" + Price + '\'' +
                ", WordCount='" + WordCount + '\'' +
                ", Chakan='" + Chakan + '\'' +
                ", Pinglun='" + Pinglun + '\'' +
                ", Zan='" + Zan + '\'' +
                '}';
    }
}
