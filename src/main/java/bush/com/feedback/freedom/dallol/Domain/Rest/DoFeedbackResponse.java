package bush.com.feedback.freedom.dallol.Domain.Rest;

/**
 * The server's reply; the caller reads no field of it.
 */
public class DoFeedbackResponse {
}
