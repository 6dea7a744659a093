package df.module;

/**
 * An uploaded image: its MIME type, file name and Base64 content.
 */
public class Img {
    /**
     * Gson writes these fields under their own names, so renaming one renames its JSON key.
     */
    private String contentType;
    private String name;
    private String data;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }
}
