/*
 * A request whose only addition to BaseRequest is its action name constant.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

public class UserDataRequest extends BaseRequest {

    public static final String METHOD = "get_user_data";

}
