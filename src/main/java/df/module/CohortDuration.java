/*
 * Holds the StDt, EnDt and _id strings of the object nested under cohortDuration in
 * IDCardResponse_module; with no annotations, JSON keys must match these field names exactly.
 */
package df.module;

public class CohortDuration {
    private String StDt;
    private String EnDt;
    private String _id;

    public String get_id() {
        return _id;
    }

    public String getStDt() {
        return StDt;
    }

    public String getEnDt() {
        return EnDt;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setStDt(String stDt) {
        this.StDt = stDt;
    }

    public void setEnDt(String enDt) {
        this.EnDt = enDt;
    }


}
