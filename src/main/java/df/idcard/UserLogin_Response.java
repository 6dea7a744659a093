/*
 * An empty public class with no fields or methods, so its instances carry no data.
 */
package df.idcard;

public class UserLogin_Response {}
