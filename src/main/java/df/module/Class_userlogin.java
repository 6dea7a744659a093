/*
 * Login request body that Retrofit's Gson converter writes as JSON; the setters fill the three
 * fields, which go out under the keys email, password and srcApp rather than under their field
 * names.
 */
package df.module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Class_userlogin {

    @Expose
    @SerializedName("email")
    private String str_username;

    @Expose
    @SerializedName("password")
    private String str_password;

    @Expose
    @SerializedName("srcApp")
    private String str_srcAPP;

    public void setStr_username(String str_username) {
        this.str_username = str_username;
    }

    public void setStr_password(String str_password) {
        this.str_password = str_password;
    }

    public void setStr_srcAPP(String str_srcAPP) {
        this.str_srcAPP = str_srcAPP;
    }
}
