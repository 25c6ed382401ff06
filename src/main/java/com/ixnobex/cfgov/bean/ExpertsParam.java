/*
 * Holds one expert record as twenty public String fields, with a toString that prints each one as
 * name='value'.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class ExpertsParam implements Serializable {

    /**
     * AnswerParam and ResearchParam also declare an EXPERTS_ID String, so their records can be
     * matched to an expert by comparing this text with equals, not ==.
     */
    public String EXPERTS_ID;
    public String Company;
    public String BeiTiwen;
    public String Position;
    /**
     * The fields ending in No are Strings. A count shown as "12" must go through Integer.parseInt
     * before it can be added to, and parseInt throws on null or blank text.
     */
    public String ReaderNo;
    public String ImageUrl;
    public String ZanNo;
    public String BeiCaiNo;
    public String Information;
    public String Beifavour;
    public String Prices;
    public String Details;
    public String HuifuNo;
    public String SuoShu;
    public String ZhuanjiaType;
    public String InTime;
    public String GuanZhuNo;
    public String FensiNo;
    public String Lingyu;
    public String ExpertName;

    @Override
    public String toString() {
        return "ExpertsParam{" +
                "EXPERTS_ID='" + EXPERTS_ID + '\'' +
                ", Company='" + Company + '\'' +
                ", BeiTiwen='" + BeiTiwen + '\'' +
                ", Position='" + Position + '\'' +
                ", ReaderNo='" + ReaderNo + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", ZanNo='" + ZanNo + '\'' +
                ", BeiCaiNo='" + BeiCaiNo + '\'' +
                ", Information='" + Information + '\'' +
                ", Beifavour='" + Beifavour + '\'' +
                ", Prices='" + Prices + '\'' +
                ", Details='" + Details + '\'' +
                ", HuifuNo='" + HuifuNo + '\'' +
                ", SuoShu='" + SuoShu + '\'' +
                ", ZhuanjiaType='" + ZhuanjiaType + '\'' +
                ", InTime='" + InTime + '\'' +
                ", GuanZhuNo='" + GuanZhuNo + '\'' +
                ", FensiNo='" + FensiNo + '\'' +
                ", Lingyu='" + Lingyu + '\'' +
                ", ExpertName='" + ExpertName + '\'' +
                '}';
    }
}
