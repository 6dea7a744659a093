/*
 * Holds a studId, a picTyp string and an Img object; @SerializedName makes Gson read and write the
 * Img object under the JSON key img.
 */
package df.module;

import com.google.gson.annotations.SerializedName;

public class SubmitIdCard_module {
    @SerializedName("img")
    Img ImgObject;
    private String studId;
    private String picTyp;

    public String getStudId() {
        return studId;
    }

    public String getPicTyp() {
        return picTyp;
    }

    public Img getImg() {
        return ImgObject;
    }

    public void setStudId(String studId) {
        this.studId = studId;
    }

    public void setPicTyp(String picTyp) {
        this.picTyp = picTyp;
    }

    public void setImg(Img img) {
        this.ImgObject = img;
    }

}
