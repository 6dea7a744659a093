/*
 * Reply of the ID card submit call; Gson fills message from JSON.
 */
package df.module;

public class SubmitIdCardResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
