/*
 * Gson model for the details object of an ID card reply, holding ten strings read from short JSON
 * keys, each with a plain getter and setter. The Java field names differ from the keys, so the
 * @SerializedName values must match the server's JSON. Renaming a field is harmless, but changing
 * a key makes that field parse as null without any error.
 */
package df.idcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Class_Idcarddetails_matrix
{
    @SerializedName("studNm")
    @Expose
    private String str_studentname;

    @SerializedName("aplnNum")
    @Expose
    private String str_applnnumber;

    @SerializedName("prNm")
    @Expose
    private String str_programname;

    /**
     * The curSem key is stored here, and getStr_coursename returns this same value.
     */
    @SerializedName("curSem")
    @Expose
    private String str_coursename;

    @SerializedName("mob")
    @Expose
    private String str_mobile;

    @SerializedName("bloodGp")
    @Expose
    private String str_bloodgroup;

    @SerializedName("address")
    @Expose
    private String str_address;

    @SerializedName("deprtmntLogo")
    @Expose
    private String str_departmentlogo;

    /**
     * Start and end dates stay as strings and are not parsed here, so their format is whatever the
     * server sends.
     */
    @SerializedName("stDt")
    @Expose
    private String str_startdate;

    @SerializedName("enDt")
    @Expose
    private String str_enddate;


    public String getStr_studentname() {
        return str_studentname;
    }

    public void setStr_studentname(String str_studentname) {
        this.str_studentname = str_studentname;
    }

    public String getStr_applnnumber() {
        return str_applnnumber;
    }

    public void setStr_applnnumber(String str_applnnumber) {
        this.str_applnnumber = str_applnnumber;
    }

    public String getStr_programname() {
        return str_programname;
    }

    public void setStr_programname(String str_programname) {
        this.str_programname = str_programname;
    }

    public String getStr_coursename() {
        return str_coursename;
    }

    public void setStr_coursename(String str_coursename) {
        this.str_coursename = str_coursename;
    }

    public String getStr_mobile() {
        return str_mobile;
    }

    public void setStr_mobile(String str_mobile) {
        this.str_mobile = str_mobile;
    }

    public String getStr_bloodgroup() {
        return str_bloodgroup;
    }

    public void setStr_bloodgroup(String str_bloodgroup) {
        this.str_bloodgroup = str_bloodgroup;
    }

    public String getStr_address() {
        return str_address;
    }

    public void setStr_address(String str_address) {
        this.str_address = str_address;
    }

    public String getStr_departmentlogo() {
        return str_departmentlogo;
    }

    public void setStr_departmentlogo(String str_departmentlogo) {
        this.str_departmentlogo = str_departmentlogo;
    }

    public String getStr_startdate() {
        return str_startdate;
    }

    public void setStr_startdate(String str_startdate) {
        this.str_startdate = str_startdate;
    }

    public String getStr_enddate() {
        return str_enddate;
    }

    public void setStr_enddate(String str_enddate) {
        this.str_enddate = str_enddate;
    }
}
