/*
 * Holds a student's details together with the statusCode, statusMessage and errorMessage of the
 * same reply. Fields without annotations map to JSON keys spelled exactly like them, case
 * included, so StuID and studNm expect differently cased keys. Only the cohort object is renamed,
 * through @SerializedName. The getters and setters read and write the fields directly, with no
 * checks or conversion.
 */
package df.module;

import com.google.gson.annotations.SerializedName;

/**
 * A student record.
 */

public class IDCardResponse_module {
    private String StuID;
    private String studNm;
    private String AplnNum;
    private String AdmNum;
    private String CurSem;
    private String PrNm;
    private String PrId;
    private String mob;
    private String email;
    /**
     * Stored as a float, so an age of 20 reads back as 20.0f.
     */
    private float age;
    private String gender;
    private String BloodGp;
    private String address;
    /**
     * The explicit nulls match the default for object fields; a reply without studPhoto or
     * studIDCard leaves them null, so callers must check before using them.
     */
    private String studPhoto = null;
    private String studIDCard = null;
    private String deprtmntLogo;
    /**
     * Without this annotation Gson would look for a key named CohortDurationObject; this field is
     * package-private, unlike the rest, and is read through getCohortDuration.
     */
    @SerializedName("cohortDuration")
    CohortDuration CohortDurationObject;
    /**
     * A float, so a JSON 200 is read as 200.0f; comparing it with an int such as 200 still works
     * through widening, but printing it shows 200.0.
     */
    private float statusCode;
    private String statusMessage;
    /**
     * Starts null and stays null when the reply has no errorMessage key.
     */
    private String errorMessage =null;

    public String getStuID() {
        return StuID;
    }

    public String getStudNm() {
        return studNm;
    }

    public String getAplnNum() {
        return AplnNum;
    }

    public String getAdmNum() {
        return AdmNum;
    }

    public String getCurSem() {
        return CurSem;
    }

    public String getPrNm() {
        return PrNm;
    }

    public String getPrId() {
        return PrId;
    }

    public String getMob() {
        return mob;
    }

    public String getEmail() {
        return email;
    }

    public float getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getBloodGp() {
        return BloodGp;
    }

    public String getAddress() {
        return address;
    }

    public String getStudPhoto() {
        return studPhoto;
    }

    public String getStudIDCard() {
        return studIDCard;
    }

    public String getDeprtmntLogo() {
        return deprtmntLogo;
    }

    public CohortDuration getCohortDuration() {
        return CohortDurationObject;
    }

    public float getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setStuID(String stuID) {
        this.StuID = stuID;
    }

    public void setStudNm(String studNm) {
        this.studNm = studNm;
    }

    public void setAplnNum(String aplnNum) {
        this.AplnNum = aplnNum;
    }

    public void setAdmNum(String admNum) {
        this.AdmNum = admNum;
    }

    public void setCurSem(String curSem) {
        this.CurSem = curSem;
    }

    public void setPrNm(String prNm) {
        this.PrNm = prNm;
    }

    public void setPrId(String prId) {
        this.PrId = prId;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAge(float age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBloodGp(String bloodGp) {
        this.BloodGp = bloodGp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStudPhoto(String studPhoto) {
        this.studPhoto = studPhoto;
    }

    public void setStudIDCard(String studIDCard) {
        this.studIDCard = studIDCard;
    }

    public void setDeprtmntLogo(String deprtmntLogo) {
        this.deprtmntLogo = deprtmntLogo;
    }

    public void setCohortDuration(CohortDuration cohortDuration) {
        this.CohortDurationObject = cohortDuration;
    }

    public void setStatusCode(float statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


}
