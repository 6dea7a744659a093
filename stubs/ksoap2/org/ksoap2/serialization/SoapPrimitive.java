// Stand-in for the ksoap2 library's SoapPrimitive (no registry serves ksoap2); written from the app's calls.
package org.ksoap2.serialization;

/**
 * A SOAP element that holds only text.
 */
public class SoapPrimitive {
    public final String namespace;
    public final String name;
    final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
