/*
 * Adds to BaseRequest only a METHOD constant holding get_site_langs.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

public class LangsRequest extends BaseRequest {
    public static final String METHOD = "get_site_langs";


}
