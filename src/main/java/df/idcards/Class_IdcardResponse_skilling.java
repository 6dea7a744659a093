/*
 * Gson model for an ID card reply: the JSON keys status, message and details map to a Boolean
 * flag, a message string and a nested Class_Idcarddetails_matrix. Because status is a boxed
 * Boolean, a reply without it leaves the field null rather than false.
 */
package df.idcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Class_IdcardResponse_skilling
{
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("message")
    @Expose
    private String str_message;

    @SerializedName("details")
    @Expose
    private Class_Idcarddetails_matrix idcarddetails;


    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getStr_message() {
        return str_message;
    }

    public void setStr_message(String str_message) {
        this.str_message = str_message;
    }


    public Class_Idcarddetails_matrix getIdcarddetails() {
        return idcarddetails;
    }

    public void setIdcarddetails(Class_Idcarddetails_matrix idcarddetails) {
        this.idcarddetails = idcarddetails;
    }
}
