/*
 * Defines two constants; name() returns konsul or dispora exactly as spelled here.
 */
package bush.com.feedback.freedom.dallol.Domain.Enums;

public enum PhoneType {
    konsul, dispora
}
