/*
 * Declares an empty type with no fields or methods.
 */
package df.idcards;

public class UserLogin_Response {
}
