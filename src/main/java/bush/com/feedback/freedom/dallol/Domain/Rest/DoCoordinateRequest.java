package bush.com.feedback.freedom.dallol.Domain.Rest;

/**
 * Named only by RestServiceBase.doCoordinate, which nothing calls.
 */
public class DoCoordinateRequest extends BaseRequest {
}
