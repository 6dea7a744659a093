/*
 * Holds the email, empCat, pass and statusCode values of a user response, with each field tied to
 * its JSON key by @SerializedName for Gson; @Expose keeps the fields when Gson is built to skip
 * unexposed ones.
 */
package df.module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Class_userresponse implements Serializable {

    @Expose
    @SerializedName("email")
    private String str_email;

    @Expose
    @SerializedName("empCat")
    private String str_empCat;

    @Expose
    @SerializedName("pass")
    private String str_pass;

    /**
     * A reply without a statusCode key leaves this at 0.
     */
    @Expose
    @SerializedName("statusCode")
    private int statuscode;

    public String getStr_email() {
        return str_email;
    }

    public void setStr_email(String str_email) {
        this.str_email = str_email;
    }

    public String getStr_empCat() {
        return str_empCat;
    }

    public void setStr_empCat(String str_empCat) {
        this.str_empCat = str_empCat;
    }

    public String getStr_pass() {
        return str_pass;
    }

    public void setStr_pass(String str_pass) {
        this.str_pass = str_pass;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }
}
