/*
 * Adds to BaseRequest only a METHOD constant holding get_counters.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

public class CountersRequest extends BaseRequest {
    public static final String METHOD = "get_counters";
}
